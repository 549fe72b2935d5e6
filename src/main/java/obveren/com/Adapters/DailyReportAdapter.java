/*
 * Shows daily reports as cards and drives three actions from them: paging, editing and deleting. A
 * scroll listener set up in the constructor calls the load-more listener when the last row is
 * visible, and isLoading blocks repeats until the caller appends rows with addList and calls
 * setLoaded. The edit control toggles a single edit row kept in editPosition and reports every
 * change to the edit listener. Delete asks the server to remove the report and hands the row's
 * position to RefreshOnSuccess with the refresh listener.
 */
package obveren.com.Adapters;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import obveren.com.CallBackListeners.CallBackOnEdit;
import obveren.com.CallBackListeners.CallBackOnLoadMore;
import obveren.com.CallBackListeners.CallBackRefreshAdapter;
import obveren.com.Models.CreativeApp;
import obveren.com.Responses.DailyReportResponse;
import obveren.com.director.R;
import obveren.com.helperclasses.RefreshOnSuccess;
import obveren.com.helperclasses.RestClient;
import obveren.com.helperclasses.Utils;

/**
 * The daily reports, a row each with its edit and delete controls. Scrolling to the last row asks
 * for more, once until setLoaded().
 */
public class DailyReportAdapter extends RecyclerView.Adapter<DailyReportAdapter.MyViewHolder> {
    Context context;
    List<DailyReportResponse> list;
    CallBackRefreshAdapter refreshListener;
    CallBackOnEdit editListener;
    CallBackOnLoadMore loadMoreListener;
    boolean isLoading;
    /**
     * Position of the row in edit mode, or -1 when there is none; as a single int it allows only
     * one edited row at a time.
     */
    int editPosition = -1;

    public DailyReportAdapter(RecyclerView recyclerView, Context context, List<DailyReportResponse> list, CallBackRefreshAdapter refreshListener, CallBackOnEdit editListener) {
        this.context = context;
        this.list = list;
        this.refreshListener = refreshListener;
        this.editListener = editListener;
        // The RecyclerView must already have a LinearLayoutManager set, or this cast fails.
        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The scroll listener stays on the RecyclerView after another adapter replaces
                // this one, so an old adapter ignores scrolls that are no longer its own.
                if (recyclerView.getAdapter() != DailyReportAdapter.this) return;
                if (!isLoading && loadMoreListener != null && getItemCount() > 0
                        && layoutManager.findLastVisibleItemPosition() == getItemCount() - 1) {
                    isLoading = true;
                    loadMoreListener.onLoadMore();
                }
            }
        });
    }

    public void setOnLoadMoreListener(CallBackOnLoadMore listener) {
        loadMoreListener = listener;
    }

    public void setLoaded() {
        isLoading = false;
    }

    public void addList(List<DailyReportResponse> more) {
        // Appends without notifying the RecyclerView, so the caller has to notify afterwards, for
        // example through refresh().
        list.addAll(more);
    }

    /**
     * Ends the edit state of the row being edited.
     */
    public void refresh() {
        editPosition = -1;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.daily_report_card, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final DailyReportResponse report = list.get(position);
        Utils.picasso(context, report.getIconPath(), holder.imgIcon);
        holder.tvTitle.setText(report.getTypeTitle());
        holder.tvDescription.setText(Html.fromHtml(report.getTypeDescription()));
        holder.tvDate.setText(report.getCreateDate());
        holder.tvClass.setText(report.getClassName());
        // Recycled cards still hold the photos of the report bound before, so these are removed
        // first.
        holder.layoutPhotos.removeAllViews();
        for (String image : report.getImages()) {
            ImageView photo = (ImageView) LayoutInflater.from(context).inflate(R.layout.report_photo, holder.layoutPhotos, false);
            // Image names are relative; each one is prefixed with the report's base URL.
            Utils.picasso(context, report.getBaseUrl() + image, photo);
            holder.layoutPhotos.addView(photo);
        }
        // Documents come first, then videos, one name per line; copying into a new list leaves the
        // report's own document list unchanged.
        List<String> files = new ArrayList<>(report.getDocuments());
        files.addAll(report.getVideos());
        holder.tvFiles.setText(TextUtils.join("\n", files));
        holder.tvEdit.setText(position == editPosition ? R.string.cancel : R.string.edit);
        holder.tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at tap time, because the position bound earlier may be out of
                // date after the list changed.
                int clicked = holder.getLayoutPosition();
                // Any open edit is cancelled first with a null report and empty lists. For
                // example, with row 2 in edit, tapping row 2 cancels and leaves no row in edit,
                // while tapping row 5 cancels, then sets row 5 and reports it.
                if (editPosition != -1) editListener.onClickEdit(null, new ArrayList<String>(), new ArrayList<String>());
                if (editPosition == clicked) {
                    editPosition = -1;
                } else {
                    editPosition = clicked;
                    editListener.onClickEdit(report, report.getImages(), report.getDocuments());
                }
                notifyDataSetChanged();
            }
        });
        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The report's type ID identifies it at the server, and the row's current position
                // goes with RefreshOnSuccess to the refresh listener.
                RestClient.get().deleteDailyReport(CreativeApp.getInstance().AUTH_KEY, report.getTypeID())
                        .enqueue(new RefreshOnSuccess(context, refreshListener, holder.getLayoutPosition()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imgIcon;
        TextView tvTitle, tvDescription, tvDate, tvClass, tvFiles, tvEdit, tvDelete;
        LinearLayout layoutPhotos;

        public MyViewHolder(View itemView) {
            super(itemView);
            imgIcon = itemView.findViewById(R.id.imgIcon);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvDescription = itemView.findViewById(R.id.tvDescription);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvClass = itemView.findViewById(R.id.tvClass);
            tvFiles = itemView.findViewById(R.id.tvFiles);
            tvEdit = itemView.findViewById(R.id.tvEdit);
            tvDelete = itemView.findViewById(R.id.tvDelete);
            layoutPhotos = itemView.findViewById(R.id.layoutPhotos);
        }
    }
}

/*
 * Shows one strip of photos from two sources: first the server image names in imageList, loaded
 * from baseUrl, then the local URIs in uriList. Positions below imageList.size() map to server
 * images and the rest map to URIs. The cross on each card removes the photo from its source, and
 * removed server names are collected in deletedIdList for the caller to read.
 */
package obveren.com.Adapters;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import obveren.com.director.R;
import obveren.com.helperclasses.Utils;

/**
 * The photos of the report being written: the kept server photos (imageList, under baseUrl), then
 * the picked ones (the caller's list). Removing a server photo moves its name to deletedIdList.
 */
public class SendPhotoAdapter extends RecyclerView.Adapter<SendPhotoAdapter.MyViewHolder> {
    Context context;
    String baseUrl;
    List<Uri> uriList = new ArrayList<>();
    public List<String> imageList = new ArrayList<>();
    public List<String> deletedIdList = new ArrayList<>();

    public SendPhotoAdapter(Context context) {
        this.context = context;
    }

    public void addImages(ArrayList<Uri> uris) {
        // Holds the given list itself, so removals and clear() change the caller's list too.
        uriList = uris;
        notifyDataSetChanged();
    }

    public void addImages(String baseUrl, List<String> names) {
        this.baseUrl = baseUrl;
        imageList.clear();
        imageList.addAll(names);
        // Loading a new set of server photos forgets earlier removals.
        deletedIdList.clear();
        notifyDataSetChanged();
    }

    public void clear() {
        uriList.clear();
        imageList.clear();
        deletedIdList.clear();
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.send_photo_card, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        if (position < imageList.size()) {
            Utils.picasso(context, baseUrl + imageList.get(position), holder.imgPhoto);
        } else {
            // URIs start after the server images: with 2 server names and 3 URIs there are 5
            // cards, and position 3 shows uriList.get(1).
            Picasso.with(context).load(uriList.get(position - imageList.size())).into(holder.imgPhoto);
        }
        holder.imgCross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taken at tap time, because earlier removals shift positions after this card was
                // bound.
                int index = holder.getAdapterPosition();
                if (index < imageList.size()) {
                    // Uses the same split as binding; a removed server name is kept in
                    // deletedIdList rather than dropped.
                    deletedIdList.add(imageList.remove(index));
                } else {
                    uriList.remove(index - imageList.size());
                }
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return imageList.size() + uriList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imgPhoto;
        View imgCross;

        public MyViewHolder(View itemView) {
            super(itemView);
            imgPhoto = itemView.findViewById(R.id.imgPhoto);
            imgCross = itemView.findViewById(R.id.imgCross);
        }
    }
}

/*
 * Stand-in for the irshulx rich-text editor's text styles (the library is not served).
 */
package com.github.irshulx.models;

public enum EditorTextStyle {
    BOLD, ITALIC, INDENT, OUTDENT, BLOCKQUOTE
}

/*
 * Keeps references to a row's TextView and ImageView, found by id when the holder is built, and
 * sets the row text. If the layout has no view with the id textView, setText throws a
 * NullPointerException.
 */
package app.list;

import com.galbedex.dnschanger.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class ItemViewHolder extends RecyclerView.ViewHolder {

    public TextView textView;
    public ImageView imageView;

    public ItemViewHolder(View itemView) {
        super(itemView);
        bindViews(itemView);
    }

    public final void bindViews(View view) {
        textView = view.findViewById(R.id.textView);
        imageView = view.findViewById(R.id.imageView);
    }

    public void setText(String text) {
        textView.setText(text);
    }
}

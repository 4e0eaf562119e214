package cn.finalteam.loadingviewfinal;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * Stand-in for loadingviewfinal's RecyclerView (no registry serves loadingviewfinal); the app only
 * names the type.
 */
public class RecyclerViewFinal extends RecyclerView {

    public RecyclerViewFinal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

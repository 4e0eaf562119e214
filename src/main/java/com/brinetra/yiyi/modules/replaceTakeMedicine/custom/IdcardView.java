/*
 * A vertical card view that inflates a layout with a title, an ID-card image, a name field and a
 * number field, and can wrap its content area in a swipe menu. bindData stores the model in
 * mModel, fills both text fields, and loads the photo with Glide or shows an add icon when there
 * is no URL. setClickListener puts the current mModel on the image as a tag, so it should run
 * after bindData. setSwipeLayout moves layoutContent into a new SwipeMenuLayout that has one
 * delete item.
 */
package com.brinetra.yiyi.modules.replaceTakeMedicine.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.brinetra.yiyi.R;
import com.brinetra.yiyi.custom.label.LabelTextView;
import com.brinetra.yiyi.custom.swipeview.SwipeMenu;
import com.brinetra.yiyi.custom.swipeview.SwipeMenuCreator;
import com.brinetra.yiyi.custom.swipeview.SwipeMenuItem;
import com.brinetra.yiyi.custom.swipeview.SwipeMenuLayout;
import com.brinetra.yiyi.custom.swipeview.SwipeMenuView;
import com.brinetra.yiyi.utils.ScreenUtils;

/**
 * T is the model type that bindData accepts and that is kept in mModel.
 */
public class IdcardView<T extends IdcardView.IModel> extends LinearLayout {
    private TextView title;
    private ImageView idcard;
    private LabelTextView name;
    private LabelTextView idcardNum;
    private RelativeLayout layoutContent;

    public IdcardView(Context context) {
        super(context);
        init(context, null);
    }

    public IdcardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public IdcardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public RelativeLayout getLayoutContent() {
        return layoutContent;
    }

    public void init(final Context context, AttributeSet attrs) {
        // The layout is inflated into this view, so its children become children of this view, and
        // findViewById can find them right after.
        LayoutInflater.from(context).inflate(R.layout.aided_person_idcard, this);
        title = findViewById(R.id.aided_title);
        idcard = findViewById(R.id.aided_idcard);
        name = findViewById(R.id.aided_name);
        idcardNum = findViewById(R.id.aided_idcard_num);
        layoutContent = findViewById(R.id.layout_content);

        // An absent cardTitle attribute yields null, which TextView shows as empty text.
        TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.IdcardView);
        String cardTitle = attributes.getString(R.styleable.IdcardView_cardTitle);
        // The title text has already been read into cardTitle, so recycling the array here does
        // not lose it.
        attributes.recycle();
        title.setText(cardTitle);
        setOrientation(LinearLayout.VERTICAL);


    }

    public void setIdcardNum(String num) {
        idcardNum.setValue(num);
    }

    public void setName(String value) {
        name.setValue(value);
    }

    public void setClickListener(View.OnClickListener onClickListener) {
        // The tag holds mModel as it is at this call, and a later bindData does not update it, so
        // a listener reading the tag sees the model bound before this call.
        idcard.setTag(R.id.search_key, mModel);
        idcard.setOnClickListener(onClickListener);
    }

    public ImageView getImageView() {
        return idcard;
    }


    /**
     * Builds the swipe menu with a single delete item: a red background, a 90 dp width and a
     * delete icon.
     */
    SwipeMenuCreator creator = new SwipeMenuCreator() {

        @Override
        public void create(SwipeMenu menu) {
            SwipeMenuItem deleteItem = new SwipeMenuItem(getContext());
            deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                    0x3F, 0x25)));
            // dip2px turns 90 dp into pixels for this screen density.
            deleteItem.setWidth(ScreenUtils.dip2px(getContext(), 90));
            deleteItem.setIcon(R.mipmap.ic_delete);
            menu.addMenuItem(deleteItem);
        }
    };
    private SwipeMenuLayout mSwipeMenuLayout;

    public void setSwipeLayout(SwipeMenuView.OnSwipeItemClickListener onSwipeItemClickListener) {
        mSwipeMenuLayout = getSwipeLayout(onSwipeItemClickListener);
    }

    public T mModel;

    /**
     * A null item clears both text fields and falls through to the add icon, because imgUrl stays
     * empty.
     */
    public void bindData(T item) {
        mModel = item;
        if (item != null) {
            setName(item.getName());
            setIdcardNum(item.getIdcardNum());
        } else {
            setName("");
            setIdcardNum("");
        }
        String imgUrl = "";
        if (item != null) {
            imgUrl = item.getIdcardPhotoURL();
        }

        // TextUtils.isEmpty is true for both null and "", so a model whose photo URL is null also
        // shows the add icon.
        if (!TextUtils.isEmpty(imgUrl)) {

            // The placeholder shows while the image loads, and DiskCacheStrategy.ALL caches both
            // the source and the transformed image on disk.
            Glide.with(getContext())
                    .load(imgUrl)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.idcard_default)
                    .into(getImageView());
        } else {
            getImageView().setImageResource(R.mipmap.add_item_icon);
        }

    }

    /**
     * Reads layoutContent's layout params before detaching it, wraps it with the menu view in a
     * SwipeMenuLayout, then appends that wrapper to this view with the same params, after any
     * existing children.
     */
    public SwipeMenuLayout getSwipeLayout(
            SwipeMenuView.OnSwipeItemClickListener onSwipeItemClickListener) {
        SwipeMenu menu = new SwipeMenu(getContext());
        creator.create(menu);
        SwipeMenuView menuView = new SwipeMenuView(menu);
        ViewGroup.LayoutParams params = layoutContent.getLayoutParams();
        ViewGroup parent = (ViewGroup) layoutContent.getParent();
        // The parent is null if layoutContent is already detached; otherwise it is removed first,
        // because a view can belong to only one parent.
        if (parent != null) {
            parent.removeView(layoutContent);
        }
        menuView.setOnSwipeItemClickListener(onSwipeItemClickListener);
        final SwipeMenuLayout swipeMenuLayout = new SwipeMenuLayout(layoutContent,
                menuView, null, null);
        addView(swipeMenuLayout, params);
        return swipeMenuLayout;
    }

    /**
     * The data that bindData reads from a model: name, ID-card number and photo URL.
     */
    public interface IModel {
        public String getName();

        public String getIdcardNum();

        public String getIdcardPhotoURL();
    }

}

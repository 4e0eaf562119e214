/*
 * Compound LinearLayout that inflates an image and a text child and styles them from ImageTextView
 * XML attributes. Only the attribute constructors call init, which reads the image, text, size,
 * colour, orientation and image dimensions and applies them. setCheckDrawable stores two resource
 * ids that setChecked and setUnCheck later show, so it must be called before either.
 */
package com.brinetra.yiyi.custom.ImageTextView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brinetra.yiyi.R;

public class TImageBTextView extends LinearLayout {
	private float imageWidth, imageHeight;
	public ImageView mImgView;
	public TextView mTextView;
	private Drawable bmp;
	private String text;
	private int textSize;
	private int textColor;
	private int orientation; // 0 水平 1 竖直
	/**
	 * Index 0 holds the unchecked resource and index 1 the checked one; both stay 0 until
	 * setCheckDrawable is called.
	 */
	private int[] drawableRes = new int[2];
	
	public TImageBTextView(Context context) {
		super(context);
	}
	
	public TImageBTextView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		init(context, attributeSet);
	}
	
	public TImageBTextView(Context context, AttributeSet attributeSet, int defStyle) {
		super(context, attributeSet, defStyle);
		init(context, attributeSet);
	}
	
	public void init(Context context, AttributeSet attrs) {
		LayoutInflater.from(context).inflate(R.layout.custom_top_image_bottom_text, this, true);
		mTextView = (TextView) findViewById(R.id.textView);
		mImgView = (ImageView) findViewById(R.id.imageView);
		TypedArray drawableAttr = context.obtainStyledAttributes(attrs, R.styleable.ImageTextView);
		bmp = drawableAttr.getDrawable(R.styleable.ImageTextView_imageTextImage);
		text = drawableAttr.getString(R.styleable.ImageTextView_imageTextText);
		// Falls back to 24 px when the attribute is absent; the value is already in pixels.
		textSize = drawableAttr.getDimensionPixelSize(R.styleable.ImageTextView_imageTextTextSize, 24);
		// -10 marks "no colour given", and the check below then keeps the layout's own text
		// colour.
		textColor = drawableAttr.getColor(R.styleable.ImageTextView_imageTextTextColor, -10);
		orientation = drawableAttr.getInt(R.styleable.ImageTextView_imageTextOrientation, 0);
		// Width and height each fall back to the image_text_default_dimens resource.
		imageWidth = drawableAttr.getDimension(R.styleable.ImageTextView_imageTextImageWidth,
				getContext().getResources().getDimension(R.dimen.image_text_default_dimens));
		imageHeight = drawableAttr.getDimension(R.styleable.ImageTextView_imageTextImageHeight,
				getContext().getResources().getDimension(R.dimen.image_text_default_dimens));
		drawableAttr.recycle();
		// The third argument, 17.0f, is the LinearLayout weight given to the image.
		LayoutParams layoutParams = new LayoutParams((int) imageWidth, (int) imageHeight, 17.0f);
		mImgView.setLayoutParams(layoutParams);
		if (null != bmp && null != mImgView)
			mImgView.setImageDrawable(bmp);
		mTextView.setText(text);
		// Uses pixel units because getDimensionPixelSize returned pixels; setTextSize(float)
		// further down takes sp instead.
		mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		if (textColor != -10) {
			mTextView.setTextColor(textColor);
		}
		setGravity(Gravity.CENTER);
		// An orientation of 0 gives a horizontal layout; any other value gives a vertical one.
		if (orientation == 0)
			setOrientation(LinearLayout.HORIZONTAL);// 水平
		else
			setOrientation(LinearLayout.VERTICAL);
	}
	
	public void setImageResource(int resId) {
		mImgView.setImageResource(resId);
	}
	
	public void setText(String text) {
		mTextView.setText(text);
	}
	
	public String getText() {
		return mTextView.getText().toString();
	}
	
	public void setTextSize(float sp) {
		mTextView.setTextSize(sp);
	}
	
	/**
	 * TextView.setTextColor(int) takes a colour value, so the argument is applied as a colour, not
	 * looked up as a resource.
	 */
	public void setTextColor(int resId) {
		mTextView.setTextColor(resId);
	}
	
	/**
	 * 设置img控件的图片
	 * 
	 * @param uncheck
	 * @param check
	 */
	public void setCheckDrawable(int uncheck, int check) {
		drawableRes[0] = uncheck;
		drawableRes[1] = check;
	}
	/**
	 * 设置checked设置drawable
	 */
	public void setChecked(){
		setImageResource(drawableRes[1]);
	}
	/**
	 * 设置unchecked设置drawable
	 */
	public void setUnCheck(){
		setImageResource(drawableRes[0]);
	}
}

/*
 * One image upload slot: a picture, a title and icon taken from XML attributes, a water-level
 * overlay for upload progress, a pie view for remote image loading, and a success label. Upload
 * state lives only in the success label's visibility: display and displayURl with showMask set
 * make it visible, and isUploaded reads it back. setuploadClick keeps the slot's tag both on the
 * clicked view and in clickTag.
 */
package com.example.jindou.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.jindou.R;
import com.example.jindou.dialog.ImageLoaderHelper;
import com.example.jindou.view.ImageUpLoadView;

/**
 * 单个图片上传项
 *
 */
public class UploadItemView extends LinearLayout
{
	private View view;
	private ImageView image;// 图片
	private ImageUpLoadView sinking;// 水位
	private TextView tv_title;
	private TextView tv_success;
	private ImageView image_legend;// 图标
	private String icon_name;
	private int icon_drawable;
	private ProgressPieView loading;// 圈圈
	private Context context;
	private int clickTag;
	public UploadItemView(Context context)
	{
		this(context, null);
	}

	public UploadItemView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public UploadItemView(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		// 获得自定义的样式属性
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.UploadItemView, defStyleAttr, 0);
		icon_name = mTypedArray.getString(R.styleable.UploadItemView_icon_name);
		icon_drawable = mTypedArray.getResourceId(R.styleable.UploadItemView_icon_drawable, R.drawable.image_loading);
		this.context = context;
		view = LayoutInflater.from(context).inflate(R.layout.widget_upload_item, this, true);

		tv_title = (TextView)view.findViewById(R.id.tv_title);
		tv_success = (TextView)view.findViewById(R.id.tv_success);
		sinking = (ImageUpLoadView)view.findViewById(R.id.sinking);
		image = (ImageView)view.findViewById(R.id.iv_pic);
		image_legend = (ImageView)view.findViewById(R.id.image_legend);
		loading = (ProgressPieView)view.findViewById(R.id.cycleView);
		image_legend.setImageResource(icon_drawable);
		tv_title.setText(icon_name);
		// The TypedArray is recycled only after both values have been copied into fields.
		mTypedArray.recycle();

	}

	public void clear()
	{
		sinking.clear();
	}

	/**
	 * Showing a local file marks the slot as uploaded.
	 */
	public void display(String path)
	{
		tv_success.setVisibility(VISIBLE);
		ImageLoaderHelper.displayLocalImage(path, image, R.drawable.default_show, R.drawable.default_show, R.drawable.default_show);
	}

	/**
	 * showMask alone decides whether the item counts as uploaded, as isUploaded reads the mask's
	 * visibility.
	 */
	public void displayURl(String url, boolean showMask)
	{
		if (showMask)
		{
			tv_success.setVisibility(VISIBLE);
		} else
		{
			tv_success.setVisibility(GONE);
		}
		// The pie view is passed along so the image loader can report progress while the remote
		// image loads.
		ImageLoaderHelper.displayImageWithProgress(url, image, loading, R.color.gray, R.color.gray, R.drawable.default_show);
	}

	public int getClickTag()
	{
		return clickTag;
	}

	public boolean isUploaded()
	{
		return tv_success.getVisibility() == VISIBLE;
	}

	public void setClickTag(int clickTag)
	{
		this.clickTag = clickTag;
	}

	public void setImage(Bitmap cameraBitmap)
	{
		BitmapDrawable cameraDraw = new BitmapDrawable(cameraBitmap);
		image.setImageDrawable(cameraDraw);
	}

	public void setPer(float per)
	{
		// The value goes unchanged to the water-level overlay.
		sinking.setPercent(per);
	}

	/**
	 * Wraps the listener so the clicked view carries Tag before the callback runs; with a null
	 * listener the tag is still set and nothing else happens.
	 */
	public void setuploadClick(final OnClickListener listener, final int Tag)
	{
		image.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				v.setTag(Tag);
				if (listener != null)
				{
					listener.onClick(v);
				}

			}
		});
		// getClickTag then returns the Tag from the latest call.
		clickTag = Tag;
	}

}

/*
 * Shows one ImageView per frame resource id, in array order. getItem returns the id itself, boxed,
 * and getItemId returns the position.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * Grid of frames: one image per frame id.
 */
public class FrameImageAdapter extends BaseAdapter {
	public Context context;
	public int[] frameIds;

	public FrameImageAdapter(Context context, int[] frameIds) {
		this.context = context;
		this.frameIds = frameIds;
	}

	@Override
	public int getCount() {
		return frameIds.length;
	}

	@Override
	public Object getItem(int position) {
		return frameIds[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = (ImageView) convertView;
		// Views are built in code rather than inflated. Because convertView is cast straight to
		// ImageView, only views this adapter made can be handed back.
		if (imageView == null) {
			imageView = new ImageView(context);
			// Adjusting the view bounds keeps each frame's aspect ratio when the cell resizes it.
			imageView.setAdjustViewBounds(true);
		}
		imageView.setImageResource(frameIds[position]);
		return imageView;
	}
}

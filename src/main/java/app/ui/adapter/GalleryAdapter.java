package app.ui.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * Gallery of saved images: one cell per file path, the image decoded at a reduced size. A null
 * array gives no cells.
 */
public class GalleryAdapter extends BaseAdapter {
	public Context context;
	public String[] filePaths;

	public GalleryAdapter(Context context, String[] filePaths) {
		this.context = context;
		this.filePaths = filePaths;
	}

	@Override
	public int getCount() {
		// getItem and getView index the array directly, so they are only reached when the count is
		// above 0.
		return filePaths == null ? 0 : filePaths.length;
	}

	@Override
	public Object getItem(int position) {
		return filePaths[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = new ImageView(context);
			imageView.setAdjustViewBounds(true);
		}
		// Halve the size until the width is at most 256 px.
		BitmapFactory.Options options = new BitmapFactory.Options();
		// First pass reads only the size into outWidth and decodes no pixels. If the file cannot
		// be read, outWidth stays negative, scale stays 1, and the second decode gives null.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePaths[position], options);
		int scale = 1;
		// For example, 600 px goes 600, then 300, then 150, giving scale 4. A 300 px image gives
		// scale 2. Both show at 150 px.
		while (options.outWidth / scale > 256) {
			scale *= 2;
		}
		// New options leave inJustDecodeBounds false, so this pass decodes the pixels.
		options = new BitmapFactory.Options();
		options.inSampleSize = scale;
		imageView.setImageBitmap(BitmapFactory.decodeFile(filePaths[position], options));
		return imageView;
	}
}

/*
 * Turns two parallel arrays into grid cells, showing titles[position] as text and
 * imageIds[position] as an image. A cell layout is inflated only when the grid offers no recycled
 * view. getCount uses titles alone, so imageIds needs at least as many entries, or getView throws
 * ArrayIndexOutOfBoundsException for the extra positions.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calsavia.butterflyphotoframes.R;

/**
 * Grid of the exit dialog: one cell per title, showing the image at the same index above it.
 */
public class AppGridAdapter extends BaseAdapter {
	public Context context;
	public String[] titles;
	public int[] imageIds;

	public AppGridAdapter(Context context, String[] titles, int[] imageIds) {
		this.context = context;
		this.titles = titles;
		this.imageIds = imageIds;
	}

	@Override
	public int getCount() {
		return titles.length;
	}

	@Override
	public Object getItem(int position) {
		return titles[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View cell = convertView;
		if (cell == null) {
			// With attachToRoot false the grid adds the cell itself, while the parent still
			// supplies its layout params.
			cell = LayoutInflater.from(context).inflate(R.layout.grid_item, parent, false);
		}
		((ImageView) cell.findViewById(R.id.grid_image)).setImageResource(imageIds[position]);
		((TextView) cell.findViewById(R.id.grid_title)).setText(titles[position]);
		return cell;
	}
}

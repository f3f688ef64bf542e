/*
 * Builds one pager page whose single button depends on the "page" argument: page 0 runs a photo
 * pick, and any other page starts Creations. The pick spans three callbacks that share request
 * code 1. The click either requests storage permission or calls pickPhoto.
 * onRequestPermissionsResult calls pickPhoto on a grant or shows a toast. onActivityResult
 * resolves the picked content URI to a file path and starts PhotoFrames with it under "imgpath".
 */
package com.calsavia.butterflyphotoframes;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

/**
 * A page of Home's pager. Page 0 picks a photo from the gallery and opens PhotoFrames with its
 * path; page 1 opens Creations.
 */
public class TabFragment extends Fragment {

	/**
	 * Pages must be made here, because onCreateView reads "page" from the arguments bundle and
	 * getArguments() returns null for a fragment created without one.
	 */
	public static TabFragment newInstance(int page) {
		Bundle args = new Bundle();
		args.putInt("page", page);
		TabFragment fragment = new TabFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.page, container, false);
		Button button = view.findViewById(R.id.page_button);
		if (getArguments().getInt("page") == 0) {
			button.setText(R.string.pick_photo);
			button.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// Code 1 is what onRequestPermissionsResult checks before opening the picker.
					if (ContextCompat.checkSelfPermission(getContext(), "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
						requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
					} else {
						pickPhoto();
					}
				}
			});
		} else {
			button.setText(R.string.open_creations);
			button.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					startActivity(new Intent(getActivity(), Creations.class));
				}
			});
		}
		return view;
	}

	public void pickPhoto() {
		// The chooser wraps a pick from the external images collection, and request code 1 routes
		// its result to onActivityResult.
		startActivityForResult(Intent.createChooser(new Intent("android.intent.action.PICK", android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI), "select picture"), 1);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode == 1) {
			// An empty grantResults array, which the platform gives when the request is
			// interrupted, counts as a denial.
			if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
				Toast.makeText(getContext(), "Permission denied", Toast.LENGTH_SHORT).show();
			} else {
				pickPhoto();
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// RESULT_CANCELED means the pick was cancelled. "_data" is the MediaStore column holding
		// the file path; a provider without it gives no path, and nothing opens.
		if (requestCode == 1 && resultCode != Activity.RESULT_CANCELED) {
			Uri selectedImage = data.getData();
			if (selectedImage != null) {
				Cursor cursor = getContext().getContentResolver().query(selectedImage, new String[]{"_data"}, null, null, null);
				if (cursor != null) {
					cursor.moveToFirst();
					int columnIndex = cursor.getColumnIndex("_data");
					String picturePath = columnIndex < 0 ? null : cursor.getString(columnIndex);
					cursor.close();
					if (picturePath != null) {
						startActivity(new Intent(getActivity(), PhotoFrames.class).putExtra("imgpath", picturePath));
					}
				}
			}
		}
	}
}

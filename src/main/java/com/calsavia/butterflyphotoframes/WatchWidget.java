/*
 * Home-screen widget provider whose update pushes one layout, with a tap that opens Splash, to
 * every widget id given.
 */
package com.calsavia.butterflyphotoframes;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

public class WatchWidget extends AppWidgetProvider {

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
						 int[] appWidgetIds) {
		RemoteViews view = new RemoteViews(context.getPackageName(),
				R.layout.widget);
		// Request code 0 and no flags, so all widgets share one PendingIntent for the same Splash
		// intent.
		view.setOnClickPendingIntent(
				R.id.image,
				PendingIntent.getActivity(context, 0, new Intent(context,
						Splash.class), 0));
		appWidgetManager.updateAppWidget(appWidgetIds, view);
	}
}

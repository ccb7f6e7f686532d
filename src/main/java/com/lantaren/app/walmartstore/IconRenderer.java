/*
 * Draws ExitPoi map markers centred on their coordinates, titled with the address and using an
 * icon chosen by name. A group becomes a cluster marker only when it holds at least
 * minimalItemCount items.
 */
package com.lantaren.app.walmartstore;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.lantaren.app.walmartstore.model.ExitPoi;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

public class IconRenderer extends DefaultClusterRenderer<ExitPoi>
{
	private Context context;
	private GoogleMap map;
	private ClusterManager<ExitPoi> clusterManager;
	private int minimalItemCount;

	public IconRenderer(Context context, GoogleMap map, ClusterManager<ExitPoi> clusterManager, int minimalItemCount)
	{
		super(context, map, clusterManager);
		this.context = context;
		this.map = map;
		this.clusterManager = clusterManager;
		this.minimalItemCount = minimalItemCount;
	}

	@Override
	protected void onBeforeClusterItemRendered(ExitPoi item, MarkerOptions markerOptions)
	{
		// Anchor (0.5, 0.5) centres the icon on the point. An empty pin falls back to the
		// establishment type's pushpin image.
		markerOptions.position(new LatLng(item.getLatitude(), item.getLongitude()))
				.anchor(0.5f, 0.5f)
				.title(item.getAddress())
				.icon(BitmapDescriptorFactory.fromBitmap(item.getPin().isEmpty() ? getDrawableByPoi(item) : getDrawableByPin(item.getPin())));
	}

	/**
	 * The pushpin file name has ".png" removed to form the drawable resource name.
	 */
	Bitmap getDrawableByPoi(ExitPoi poi) {
		return BitmapFactory
				.decodeResource(context.getResources(), context.getResources()
						.getIdentifier(
								context.getPackageName()
										+ ":drawable/"
										+ poi.getEstablishment().getPoiType().getPushpin().replace(".png", ""),
								null, null));
	}

	Bitmap getDrawableByPin(String pin) {

		Log.w("LAST MARKER", pin);

        // The pin string is used as the resource name unchanged, with no extension stripped.
        return BitmapFactory
                .decodeResource(context.getResources(), context.getResources()
                        .getIdentifier(
                                context.getPackageName()
                                        + ":drawable/"
                                        + pin,
                                null, null));
	}

	@Override
	protected boolean shouldRenderAsCluster(Cluster<ExitPoi> cluster)
	{
		// With minimalItemCount 4, a group of 3 is drawn as three separate markers and a group of
		// 4 as one cluster.
		return cluster.getSize() >= minimalItemCount;
	}
}

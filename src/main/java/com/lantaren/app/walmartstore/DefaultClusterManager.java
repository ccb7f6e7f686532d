/*
 * Cluster manager for PlayPlaces that also serves as its own item- and cluster-click listener.
 * Tapping a single ExitPoi opens a confirmation dialog with the establishment name, image search
 * text and distance from the stored position. OK there launches LocationDetails. Tapping a cluster
 * zooms the map one level in toward it.
 */
package com.lantaren.app.walmartstore;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.lantaren.app.walmartstore.model.ExitPoi;
import com.lantaren.app.walmartstore.utils.Globals;
import com.lantaren.app.walmartstore.utils.Utils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;

public class DefaultClusterManager extends ClusterManager implements ClusterManager.OnClusterItemClickListener, ClusterManager.OnClusterClickListener
{
    private PlayPlaces context;
    private GoogleMap map;
    private String TAG = "DefaultClusterManager";

    public DefaultClusterManager(PlayPlaces context, GoogleMap map)
    {
        super(context, map);
        this.context = context;
        this.map = map;
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        super.onCameraChange(cameraPosition);
    }

    @Override
    public boolean onClusterItemClick(ClusterItem clusterItem)
    {
        Log.i(TAG, "Item Clicked");
        // Items are cast to ExitPoi, so every item added to this manager must be an ExitPoi.
        final ExitPoi place = (ExitPoi) clusterItem;

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        AlertDialog dialog = builder.setTitle("Details")
                .setMessage("Show details for "+place.getEstablishment().getName() + " " + place.getImageSearch() +" situated at "+ distanceFromPoint(place) + " miles from you")
                .setPositiveButton("OK", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        Intent details = new Intent(context, LocationDetails.class);
                        // The whole ExitPoi travels in the intent, so it must be serializable or
                        // parcelable as an extra.
                        details.putExtra("exitpoi", place);
                        context.startActivity(details);
                    }
                }).setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                    }
                }).create();

        dialog.show();

        // Returning false does not consume the click, so the map's default marker handling still
        // runs behind the dialog.
        return false;
    }

    String distanceFromPoint(ExitPoi place)
    {
        // Globals.geoPoint holds integer microdegrees, so dividing by 1e6 gives degrees: 40712800
        // becomes 40.7128. 'M' asks for the distance in the unit the dialog calls miles. It is left
        // out while the position is unknown.
        if (Globals.geoPoint == null)
            return "";
        String dist = "" + Utils.distance(Globals.geoPoint.getLatitudeE6()/1e6, Globals.geoPoint.getLongitudeE6()/ 1e6, place.getLatitude(), place.getLongitude() , 'M' );
        // Truncates to one decimal, no rounding: "3.1789" becomes "3.1". Values without a decimal
        // point pass through as they are.
        if (dist.contains(".")) {
            dist = dist.substring(0, dist.indexOf(".") + 2);
        }
        return dist;
    }

    @Override
    public boolean onClusterClick(Cluster cluster) {
        Log.i(TAG, "Cluster Clicked");
        // Zooms to the next whole level above the current zoom, e.g. 12.4 becomes floor(13.4) =
        // 13, animated over 300 ms.
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(cluster.getPosition(), (float) Math.floor(map.getCameraPosition().zoom + 1)), 300, null);
        // Returning true consumes the click so only this zoom happens.
        return true;
    }
}

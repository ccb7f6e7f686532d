/*
 * List adapter that shows each ExitPoi with its establishment name, address, city line and
 * distance from a reference location. getView measures distance with Location.distanceTo, which
 * yields meters, and getDistanceToLocation with FormatFloatToString turns that into text. The
 * reference location is held by reference and setLatitudeLongitude changes it in place, so the
 * list must be redrawn for new distances to show.
 */
package com.lantaren.app.walmartstore.listadapter;

import android.content.Context;
import android.location.Location;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantaren.app.walmartstore.R;
import com.lantaren.app.walmartstore.model.ExitPoi;

import java.util.ArrayList;

public class NearestLocationsAdapter extends BaseAdapter {
    
	private final String TAG = "NearestLocationsAdapter";

	private LayoutInflater mInflater;
	private ArrayList<ExitPoi> mExitPoi;
	private Location mMyLocation;

    public NearestLocationsAdapter(Context context, Location currGeo, ArrayList<ExitPoi> exitPoi) {
    	mInflater = LayoutInflater.from(context);
    	mMyLocation = currGeo;
    	mExitPoi = exitPoi;
    }
    
    /**
     * Writes into the Location passed to the constructor, so the caller's object changes too.
     */
    public void setLatitudeLongitude(double dlat , double dlong)
    {
    	mMyLocation.setLatitude(dlat);
    	mMyLocation.setLongitude(dlong);
    }

    public int getCount() 
    {
        return mExitPoi.size();
    }

    public Object getItem(int position) 
    {
        return null;
    }

    public long getItemId(int position) 
    {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) 
    {
        ViewHolder holder;
        if(convertView == null) 
        {                
            convertView = mInflater.inflate(R.layout.nearest_locations_listadapter, null);
            
            holder = new ViewHolder();
            holder.pic = (ImageView)convertView.findViewById(R.id.pic);
            holder.address  = (TextView)convertView.findViewById(R.id.address);
            holder.address2  = (TextView)convertView.findViewById(R.id.address2);
            holder.name = (TextView)convertView.findViewById(R.id.name);
            holder.imagesearch = (TextView)convertView.findViewById(R.id.imagesearch);
            holder.distance = (TextView)convertView.findViewById(R.id.distance);
            
            // The holder is stored on the row view so recycled rows skip the findViewById lookups.
            convertView.setTag(holder);
            
        } else {          
            holder = (ViewHolder)convertView.getTag();
        }
        
        ExitPoi poi = mExitPoi.get(position);
       
        holder.name.setText(poi.getEstablishment().getName());
        holder.imagesearch.setText(poi.getImageSearch());

        holder.address.setText(poi.getAddress());
        // City name, postal code and phone joined by spaces; getPhone drops a leading "1-".
        holder.address2.setText(poi.getCity().getName()+" "+poi.getCity().getPostalCode()+ " "+poi.getPhone());
		
		Location loc = new Location("");
		loc.setLatitude(poi.getLatitude());
		loc.setLongitude(poi.getLongitude());
		
		if( loc == null )
		{
			Log.d(TAG, "loc null");
		}
		
		if( mMyLocation == null )
		{
			Log.d(TAG, "mMyLocation null");
		}
		
		if( holder.distance == null )
		{
			Log.d(TAG, "holder.distance null");
		}
		
		holder.distance.setText(getDistanceToLocation(mMyLocation.distanceTo(loc)));
                            
        return convertView;
    }

	/**
	 * Above one mile the meters are shown as miles and kilometers, otherwise as truncated meters.
	 * Example: 3218.688 gives 2.00 miles, and 2 * 1.609 = 3.218 rounds to 3.22 kms; 850.7 gives
	 * "850 meters".
	 */
	public static String getDistanceToLocation( float  distance )
	{
		String distanceString = "";

		// 1609.344 meters per mile
		if( distance > 1609.344 )
		{
			distanceString =  FormatFloatToString(distance/1609.344f )  + " miles  /  " +  FormatFloatToString( distance/1609.344f * 1.609f   ) + " kms";
		}
		else
		{
			distanceString =  (int) distance + " meters";
		}

		return distanceString;
	}
	
    public static String FormatFloatToString(float value)
    {
    	int count = 0;
    	String s1;
    	// Rounds to two decimals, then splits into integer and fraction digits.
    	String[] s = String.valueOf(Round(value, 2)).split("\\.");
    	int num = s[0].length();
    	
    	// insert thousands separators into the integer part
    	for (int i = num - 1; i > 0; i--)
    	{
    		// Counts digits from the right and inserts a comma at i after every third; walking
    		// right to left keeps the indices still to visit unchanged. Example: "12345" gets a
    		// comma before index 2, so 12345.678 ends as "12,345.68".
    		count++;
    		if (count >= 3) 
    		{
    			s[0] = s[0].substring(0, i) + "," + s[0].substring(i);
    			count = 0;
    		}	
    	} 
    
    	if (s.length > 0)
    	{
    		// Pads a single fraction digit to two, so 2.5 becomes "2.50".
    		if (s[1].length() < 2)
    		{
    			s[1] = s[1] + "0";
    		}
    		s1 = s[0] + "." + s[1];
    	}
    	else	
    	{
    		s1 = s[0] + ".00";
    	}
    	return s1;
    }
	
    /**
     * Scales by 10^Rpl, rounds to the nearest integer and scales back; with Rpl 2, 3.218 becomes
     * 322 and then 3.22.
     */
    static float Round(float Rval, int Rpl) {
        float p = (float)Math.pow(10,Rpl);
        Rval = Rval * p;
        float tmp = Math.round(Rval);
        return tmp/p;
      } 

    private class ViewHolder
    {
    	ImageView pic;
    	TextView name;
    	TextView imagesearch;
    	TextView address;
    	TextView address2;
    	TextView distance;
    }

}

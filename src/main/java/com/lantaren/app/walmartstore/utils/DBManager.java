/*
 * Reads an on-device SQLite database of exit points of interest, establishments, POI types,
 * cities, states and keywords. It either turns rows into model objects or hands back raw cursors.
 * Every query goes through rawQuery, which opens the shared static connection lazily via getDB and
 * records how long the call took for getLastQueryDuration. The two exit-POI cursor methods build
 * their SQL from the saved filter_ids preference and from the keyword rows marked selected, which
 * updateKeywordsData writes, so changing the keyword selection changes what later searches return.
 * The listing methods narrow states, cities and exit POIs by establishment ID, and the value
 * "-111" drops that filter.
 */
package com.lantaren.app.walmartstore.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.lantaren.app.walmartstore.data.KeywordsData;
import com.lantaren.app.walmartstore.model.City;
import com.lantaren.app.walmartstore.model.Const;
import com.lantaren.app.walmartstore.model.Establishment;
import com.lantaren.app.walmartstore.model.ExitPoi;
import com.lantaren.app.walmartstore.model.PoiType;
import com.lantaren.app.walmartstore.model.State;

import java.util.ArrayList;

public class DBManager {

	public static String TAG = "DBManager";
	/**
	 * Single connection shared by every static method; once getDB creates it, it is reused for all
	 * later calls.
	 */
	private static SQLiteDatabase db = null;

	/**
	 * Milliseconds measured around the most recent rawQuery call; each query overwrites it.
	 */
	private static long querytime = 0;

	/**
	 * Get a reference to the Android SQLite database object, opening it on
	 * first use.
	 * 
	 * @return SQLiteDatabase The SQLite database object.
	 */
	private static SQLiteDatabase getDB() {

		// The database is opened only on the first call. CREATE_IF_NECESSARY turns a missing file
		// into a new empty database instead of failing, and NO_LOCALIZED_COLLATORS opens it
		// without the localized collator.
		if (db == null) {
			db = SQLiteDatabase.openDatabase(Const.DB_PATH, null,
					SQLiteDatabase.CREATE_IF_NECESSARY
							| SQLiteDatabase.NO_LOCALIZED_COLLATORS);

		}
		// Logs the path on every call, not only when the database is first opened.
		Log.d("db ", Const.DB_PATH);
		return db;
	}

	/**
	 * Tells if a database is installed on the android device.
	 * 
	 * @return boolean
	 */
	public static boolean isDbInstalled() {

		boolean isInstalled = false;
		// See if the database is installed.
		String query = "SELECT * FROM language LIMIT 1";
		String[] args = {};

		// Any failure is swallowed and reported as not installed, for example a language table
		// absent from a freshly created empty file.
		try {

			Cursor c = rawQuery(query, args);
			// A single row in language is enough to count the database as installed.
			if (c.getCount() > 0) {
				isInstalled = true;
				c.close();
			} else {
				c.close();
			}

		} catch (Exception ex) {

		}

		return isInstalled;
	}

	/**
	 * Run a SQL Query and stores the query time. The query time can be returned
	 * using the getLastQueryDuration function.
	 * 
	 * @param query
	 *            The SQL Query to run.
	 * @param args
	 *            Any parameters that must be applied to the SQL Query.
	 * @return Cursor A cursor object with the result from the SQL Query.
	 */
	private static Cursor rawQuery(String query, String[] args) {

		// Wall-clock time taken around the call; for example t1=1000 and t2=1250 store 250 ms.
		long t1 = System.currentTimeMillis();
		Cursor rs = getDB().rawQuery(query, args);
		long t2 = System.currentTimeMillis();
		querytime = (t2 - t1);

		return rs;

	}

	/**
	 * Returns the time in seconds the last query executed took to run.
	 * 
	 * @return The duration as text, e.g. "0 seconds".
	 */
	public static String getLastQueryDuration() {
		// Integer division truncates, so 250 ms gives "0 seconds" and 1999 ms gives "1 seconds".
		return (querytime / 1000) + " seconds";
	}

	/**
	 * Lists establishments joined to their POI type, sorted by establishment name. The inner join
	 * leaves out establishments whose TypeID matches no poitype row.
	 */
	public static ArrayList<Establishment> getEstablishments() {
		ArrayList<Establishment> establishments = new ArrayList<Establishment>();
		String q = "select a.Name as a_name, a.ID as a_id , b.ID as b_id , b.Name as b_name, b.Image30 as image30 , b.Image40 as image40, b.PushPin as pushPin from establishment a INNER JOIN poitype b ON a.TypeID = b.ID order by a.Name";
		Cursor c = rawQuery(q, null);

		// Column indexes are looked up once by their aliases and then reused for every row.
		if (c.getCount() > 0) {
			c.moveToFirst();
			int a_name = c.getColumnIndex("a_name");
			int b_id = c.getColumnIndex("b_id");
			int b_name = c.getColumnIndex("b_name");
			int image30 = c.getColumnIndex("image30");
			int image40 = c.getColumnIndex("image40");
			int pushPin = c.getColumnIndex("pushPin");
			int a_id = c.getColumnIndex("a_id");
			while (!c.isAfterLast()) {
				Establishment est = new Establishment();
				PoiType poiType = new PoiType();
				poiType.setId(c.getInt(b_id));
				poiType.setImage30(c.getString(image30));
				poiType.setImage40(c.getString(image40));
				poiType.setName(c.getString(b_name));
				poiType.setPushpin(c.getString(pushPin));
				est.setPoiType(poiType);
				est.setName(c.getString(a_name));
				est.setId(c.getInt(a_id));
				establishments.add(est);
				c.moveToNext();
			}
		}
		c.close();
		return establishments;

	}

	/**
	 * Returns a cursor of up to 5000 exit POIs inside the rectangle bounded by bottom/top latitude
	 * and left/right longitude. Results are narrowed by the saved establishment ID list and by
	 * every selected keyword. The caller owns the cursor and must close it.
	 */
	public static Cursor getExitPoisCursor(double llat, double llon, float left,
			float right, float top, float bottom, Context ctx) {

		String ids = Prefferences.get(ctx, "filter_ids");
		Log.d("getExitPoisCursor ids ", ids);

		// Drops one trailing comma from the comma-separated ID list so it can sit inside IN ( );
		// for example "3,7," becomes "3,7".
		if (!((ids.replaceAll(",", "")).trim().equals("")) && ids.endsWith(","))
			ids = ids.substring(0, ids.length() - 1);

		Log.d("getExitPoisCursor ids ", ids);
		String q = "select a.Phone as phone , a.Latitude as lat , a.Longitude as lon , a.CityID as cityId , a.EstablishmentID as estId, b.Name as estName, a.UID as uid, a.Address as address, a.Comments as comments , a.Website as website , a.Booking as booking , a.ImageSearch as imagesearch , a.RecordID as recordid , a.Rating as rating , a.Keyfilter as keyfilter , a.Pin as pin , b.TypeID as estTypeId, c.Name as poitypeName , c.Image30 as poitypeImage30, c.Image40 as poitypeImage40 , c.Pushpin as poitypePushpin , d.Name as cityName, d.PostalCode as cityPostalCode, e.ID as stateId, e.Name as stateName , e.Abbreviation as stateAbb"
				+ " FROM exitpoi a inner join establishment b on a.establishmentid = b.id inner join poitype c on b.typeid = c.id INNER JOIN city d ON a.CityID = d.ID INNER JOIN state e ON d.StateID = e.ID "
				+ "WHERE ";

		// An empty preference means no establishment filter; otherwise the IN clause is joined to
		// the box test with AND.
		if (!ids.equals("")) {
			q += "a.EstablishmentID IN ( " + ids + " ) AND ";
		}

		// The box test is always appended, so the WHERE written above never ends up empty.
		q += "(a.Latitude >= " + bottom + " AND a.Latitude <= " + top
				+ " AND a.Longitude >= " + left + " AND a.Longitude <= "
				+ right + ") ";

		ArrayList<KeywordsData> keywords = getSelectedKeywordsData();
		// Each selected keyword adds its own AND condition on Comments, so a row must match all of
		// them; keywords "a" and "b" append two such clauses.
		if (keywords != null && keywords.size() > 0) {
			for (int i = 0; i < keywords.size(); i++) {
				KeywordsData curr = keywords.get(i);
				q += " AND (a.Comments LIKE '%%%" + curr.name
						+ "%%' OR a.Comments LIKE '%% %" + curr.name + "%%') ";
			}
		}

		q += " LIMIT 5000";

		Log.d("getExitPoisCursor query ", q);

		Cursor c = null;
		try {
			// A query error is printed and null is returned, so callers must check for null.
			c = rawQuery(q, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return c;
	}

	/**
	 * Any positive value is true; 0 and the -1 written by booleanToInt are both false.
	 */
	public static boolean intToBoolean(int i) {
		return i > 0;
	}

	/**
	 * False is stored as -1 rather than 0, and intToBoolean still reads it back as false.
	 */
	public static int booleanToInt(boolean i) {
		return i ? 1 : -1;
	}

	/**
	 * Reads the row the cursor currently points at, so the caller must already have moved it to a
	 * valid row. Column indexes are looked up by name on each call.
	 */
	public static KeywordsData getKeywordsDataFromCursor(Cursor c) {

		KeywordsData data = new KeywordsData();
		data.id = c.getInt(c.getColumnIndex("ID"));
		data.displayName = c.getString(c.getColumnIndex("DisplayName"));
		data.name = c.getString(c.getColumnIndex("Name"));
		data.suffix = c.getString(c.getColumnIndex("Suffix"));
		data.selected = intToBoolean(c.getInt(c.getColumnIndex("selected")));

		return data;
	}

	/**
	 * Returns every keyword row, selected or not, with no ordering applied.
	 */
	public static ArrayList<KeywordsData> getKeywordsData() {

		ArrayList<KeywordsData> keywords = new ArrayList<KeywordsData>();

		Cursor cursor = rawQuery("select * from keywords", null);

		if (cursor != null && cursor.moveToFirst()) {
			do {
				keywords.add(getKeywordsDataFromCursor(cursor));
			} while (cursor.moveToNext());
		}
		cursor.close();

		return keywords;
	}

	/**
	 * Returns only rows whose selected column equals booleanToInt(true), which is 1; an empty list
	 * means keywords add no filter to searches.
	 */
	public static ArrayList<KeywordsData> getSelectedKeywordsData() {

		ArrayList<KeywordsData> keywords = new ArrayList<KeywordsData>();

		Cursor cursor = rawQuery("select * from keywords where selected="
				+ DBManager.booleanToInt(true), null);

		if (cursor != null && cursor.moveToFirst()) {
			do {
				keywords.add(getKeywordsDataFromCursor(cursor));
			} while (cursor.moveToNext());
		}
		cursor.close();

		return keywords;
	}

	/**
	 * Writes each keyword's selected flag back to its row keyed by ID, one update per item and
	 * outside any transaction. A failing update is logged and the remaining items still run.
	 */
	public static void updateKeywordsData(ArrayList<KeywordsData> keywords) {

		for (int i = 0; i < keywords.size(); i++) {
			KeywordsData curr = keywords.get(i);

			try {
				String key = "ID=" + curr.id;
				// where
				ContentValues resourceTable = new ContentValues();
				// values
				resourceTable.put("selected", booleanToInt(curr.selected));
				getDB().update("keywords", resourceTable, key, null);

			} catch (Exception ex) {
				// Failed to update the value.
				Log.d(TAG, "UpdateConfiguration failed : " + ex.getMessage());
			}

		}

	}

	/**
	 * Returns a cursor of exit POIs ordered by closeness to llat/llon. It uses the same
	 * establishment and keyword filters as getExitPoisCursor but no bounding box, and pages with
	 * start and end.
	 */
	public static Cursor getNearestExitPoisCursor(double llat, double llon,
			Context ctx, int start, int end) {

		Log.d(TAG, "getNearestExitPoisCursor llat=" + llat + ", llon=" + llon);

		String ids = Prefferences.get(ctx, "filter_ids");
		Log.d("getExitPoisCursor ids ", ids);

		if (!((ids.replaceAll(",", "")).trim().equals("")) && ids.endsWith(","))
			ids = ids.substring(0, ids.length() - 1);

		Log.d("getExitPoisCursor ids ", ids);
		String q = "select a.Phone as phone , a.Latitude as lat , a.Longitude as lon , a.CityID as cityId , a.EstablishmentID as estId, b.Name as estName, a.UID as uid, a.Address as address, a.Comments as comments , a.Website as website , a.Booking as booking , a.ImageSearch as imagesearch , a.RecordID as recordid , a.Rating as rating , a.Keyfilter as keyfilter , a.Pin as pin , b.TypeID as estTypeId, c.Name as poitypeName , c.Image30 as poitypeImage30, c.Image40 as poitypeImage40 , c.Pushpin as poitypePushpin , d.Name as cityName, d.PostalCode as cityPostalCode, e.ID as stateId, e.Name as stateName , e.Abbreviation as stateAbb"
				+ " FROM exitpoi a inner join establishment b on a.establishmentid = b.id inner join poitype c on b.typeid = c.id INNER JOIN city d ON a.CityID = d.ID INNER JOIN state e ON d.StateID = e.ID ";
		// Records whether WHERE has been written yet, so the first condition opens the clause and
		// later ones are prefixed with AND.
		boolean hasWhere = false;
		if (!ids.equals("")) {
			q += " WHERE a.EstablishmentID IN ( " + ids + " )";
			hasWhere = true;
		}

		ArrayList<KeywordsData> keywords = getSelectedKeywordsData();
		if (keywords != null && keywords.size() > 0) {
			for (int i = 0; i < keywords.size(); i++) {
				KeywordsData curr = keywords.get(i);
				// the first condition opens the WHERE clause when no ids filter is set
				q += (hasWhere ? " AND" : " WHERE") + " (a.Comments LIKE '%%%" + curr.name
						+ "%%' OR a.Comments LIKE '%% %" + curr.name + "%%') ";
				hasWhere = true;
			}
		}
		// Distance is the sum of the gaps between absolute latitudes and absolute longitudes;
		// llat=40, llon=-74 against a row at 41, -75 gives |40-41|+|74-75| = 2. SQLite reads LIMIT
		// start,end as offset start and at most end rows.
		q += " ORDER BY (abs(abs(" + llat + ")-abs(a.Latitude))+abs(abs("
				+ llon + ")-abs(a.Longitude))) ASC" + " LIMIT " + start + ","
				+ end;

		Log.d("getNearestExitPoisCursor query ", q);

		Cursor c = null;
		try {
			c = rawQuery(q, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return c;
	}

	/**
	 * Lists states with a count of their cities, sorted by state name. For "-111" every city
	 * counts; otherwise only cities that hold an exit POI of establishment estID count. The count
	 * is stored as the state's number of locations.
	 */
	public static ArrayList<State> getStates(Activity ctx, String estID) {
		ArrayList<State> states = new ArrayList<State>();
		String q;
		if (estID.equals("-111")) {
			q = "select "
					+ "a.ID as id "
					+ ", a.Name as name, count(city.ID) as number "
					+ "from "
					+ "\t\tstate a, city "
					+ "where"
					+ "\t\tcity.StateID = a.ID "
					+ "group by"
					+ "\ta.ID "
					+ "order by " + "\ta.Name";
		} else {
			q = " select "
					+ " a.ID as id "
					+ ", a.Name as name, count(city.ID) as number "
					+ " from "
					+ " state a, city "
					+ " where"
					+ " city.StateID = a.ID AND city.ID in (SELECT CityID FROM exitpoi WHERE exitpoi.EstablishmentID= "
					+ estID + " )" + "group by "
					+ " a.ID "
					+ "order by " + "a.Name";
		}
		Cursor c = null;
		Log.d("query for est id " + estID, q);

		try {
			c = rawQuery(q, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (c.getCount() > 0) {
			c.moveToFirst();
			int id = c.getColumnIndex("id");
			int name = c.getColumnIndex("name");
			int number = c.getColumnIndex("number");

			while (!c.isAfterLast()) {
				State st = new State();
				st.setId(c.getInt(id));
				st.setName(c.getString(name));
				st.setNrLocations(c.getInt(number));
				states.add(st);
				c.moveToNext();
			}
		}
		c.close();
		return states;
	}

	/**
	 * Counts the cities in stateId that hold at least one exit POI, of estID unless it is "-111".
	 * The inner query yields one row per city and the outer count(*) counts those rows, so POIs
	 * spread over three cities give 3.
	 */
	public static int getLocationsNr(String estID, String stateId) {
		int res = 0;
		String q;
		if (estID.equals("-111")) {
			q = "select count(*) as number from (select count(exitpoi.ID) as xx from exitpoi,city where exitpoi.CityID = city.ID and city.StateID="
					+ stateId + " group by exitpoi.CityID)";
		} else {
			q = "select count(*) as number from (select count(exitpoi.ID) from exitpoi,city where exitpoi.CityID = city.ID and city.StateID="
					+ stateId
					+ " and exitpoi.EstablishmentID="
					+ estID
					+ " group by exitpoi.CityID)";
		}

		Cursor c = null;

		try {
			c = rawQuery(q, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// count(*) returns one row even when nothing matches, so in that case res is read as 0.
		if (c.getCount() > 0) {
			c.moveToFirst();

			int id = c.getColumnIndex("number");
			res = c.getInt(id);
			c.close();
		}
		return res;
	}

	/**
	 * Lists the cities of stateId that have exit POIs, each with its number of exit POI rows,
	 * sorted by city name. An estID other than "-111" also restricts results to that
	 * establishment, and the inner join leaves out cities with no POIs.
	 */
	public static ArrayList<City> getCitiesAndNumberOfLocations(Activity ctx,
			String estID, String stateId) {

		ArrayList<City> cities = new ArrayList<City>();
		String q;
		if (estID.equals("-111")) {
			q = "select a.ID as id,a.name as name , count(b.id) as number  , a.id from city a inner join exitpoi b on a.id=b.CityId where  a.StateId = "
					+ stateId + "  GROUP BY a.id order by a.Name ASC";
		} else {
			q = "select a.ID as id , a.name as name , count(b.id) as number  , a.id from city a inner join exitpoi b on a.id=b.CityId where  b.establishmentID="
					+ estID
					+ " and  a.StateId = "
					+ stateId
					+ "  GROUP BY a.id order by a.Name ASC";
		}
		Cursor c = null;
		try {
			c = rawQuery(q, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (c.getCount() > 0) {
			c.moveToFirst();

			int name = c.getColumnIndex("name");
			int number = c.getColumnIndex("number");
			int id = c.getColumnIndex("id");
			while (!c.isAfterLast()) {
				City city = new City();
				city.setId(c.getInt(id));
				city.setName(c.getString(name));
				city.setTotalLocations(c.getInt(number));
				cities.add(city);
				c.moveToNext();
			}
		}
		c.close();
		return cities;
	}

	/**
	 * Builds complete ExitPoi objects for one city from the five-table join, each holding a City
	 * and an Establishment with its PoiType, sorted by establishment name. An estID other than
	 * "-111" keeps only that establishment.
	 */
	public static ArrayList<ExitPoi> getExitPoiByCity(Activity ctx,
			String estID, String cityId) {
		ArrayList<ExitPoi> extPOIs = new ArrayList<ExitPoi>();

		String q;
		if (estID.equals("-111")) {
			q = "select a.Phone as phone , a.Latitude as lat , a.Longitude as lon , a.CityID as cityId , a.EstablishmentID as estId, b.Name as estName, a.UID as uid, a.Address as address, a.Comments as comments , a.Website as website , a.Booking as booking , a.ImageSearch as imagesearch , a.RecordID as recordid , a.Rating as rating , a.Keyfilter as keyfilter , a.Pin as pin , b.TypeID as estTypeId, c.Name as poitypeName , c.Image30 as poitypeImage30, c.Image40 as poitypeImage40 , c.Pushpin as poitypePushpin , d.Name as cityName, d.PostalCode as cityPostalCode, e.ID as stateId, e.Name as stateName , e.Abbreviation as stateAbb"
					+ " FROM exitpoi a inner join establishment b on a.establishmentid = b.id inner join poitype c on b.typeid = c.id INNER JOIN city d ON a.CityID = d.ID INNER JOIN state e ON d.StateID = e.ID WHERE a.CityId = "
					+ cityId + "  order by b.Name ASC";
		} else {
			q = "select a.Phone as phone , a.Latitude as lat , a.Longitude as lon , a.CityID as cityId , a.EstablishmentID as estId, b.Name as estName, a.UID as uid, a.Address as address, a.Comments as comments , a.Website as website , a.Booking as booking , a.ImageSearch as imagesearch , a.RecordID as recordid , a.Rating as rating , a.Keyfilter as keyfilter , a.Pin as pin , b.TypeID as estTypeId, c.Name as poitypeName , c.Image30 as poitypeImage30, c.Image40 as poitypeImage40 , c.Pushpin as poitypePushpin , d.Name as cityName, d.PostalCode as cityPostalCode, e.ID as stateId, e.Name as stateName , e.Abbreviation as stateAbb"
					+ " FROM exitpoi a inner join establishment b on a.establishmentid = b.id inner join poitype c on b.typeid = c.id INNER JOIN city d ON a.CityID = d.ID INNER JOIN state e ON d.StateID = e.ID WHERE a.CityId = "
					+ cityId
					+ " and a.EstablishmentID = "
					+ estID
					+ "  order by b.Name ASC";
		}
		Log.d("query ", q);
		Cursor c = null;
		try {
			c = rawQuery(q, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (c.getCount() > 0) {
			c.moveToFirst();
			// These indexes come from the column aliases in the SELECT above, so renaming an alias
			// there needs the same change here.
			int phone = c.getColumnIndex("phone");
			int lat = c.getColumnIndex("lat");
			int lon = c.getColumnIndex("lon");
			int city_Id = c.getColumnIndex("cityId");
			int estId = c.getColumnIndex("estId");
			int estName = c.getColumnIndex("estName");
			int uid = c.getColumnIndex("uid");
			int address = c.getColumnIndex("address");
			int comments = c.getColumnIndex("comments");
			int website = c.getColumnIndex("website");
			int booking = c.getColumnIndex("booking");
			int imagesearch = c.getColumnIndex("imagesearch");
			int recordid = c.getColumnIndex("recordid");
			int rating = c.getColumnIndex("rating");
			int pin = c.getColumnIndex("pin");
			int keyfilter = c.getColumnIndex("keyfilter");
			int estTypeId = c.getColumnIndex("estTypeId");
			int poitypeName = c.getColumnIndex("poitypeName");
			int poitypeImage30 = c.getColumnIndex("poitypeImage30");
			int poitypeImage40 = c.getColumnIndex("poitypeImage40");
			int poitypePushpin = c.getColumnIndex("poitypePushpin");
			int cityName = c.getColumnIndex("cityName");
			int cityPostalCode = c.getColumnIndex("cityPostalCode");

			while (!c.isAfterLast()) {
				ExitPoi exitPoi = new ExitPoi();
				exitPoi.setUID(c.getInt(uid));
				exitPoi.setAddress(c.getString(address));
				exitPoi.setPhone(c.getString(phone));
				exitPoi.setLatitude(c.getDouble(lat));
				exitPoi.setLongitude(c.getDouble(lon));
				exitPoi.setComments(c.getString(comments));
				exitPoi.setWebsite(c.getString(website));
				exitPoi.setBooking(c.getString(booking));
				exitPoi.setImageSearch(c.getString(imagesearch));
				exitPoi.setRecordID(c.getString(recordid));
				exitPoi.setRating(c.getString(rating));
				exitPoi.setKeyfilter(c.getString(keyfilter));
				// Each row gets fresh City, Establishment and PoiType objects, so no model object
				// is shared between POIs.
				City city = new City();
				city.setId(c.getInt(city_Id));
				city.setName(c.getString(cityName));
				city.setPostalCode(c.getString(cityPostalCode));
				exitPoi.setCity(city);

				Establishment est = new Establishment();
				est.setName(c.getString(estName));
				est.setTypeid(c.getInt(estTypeId));
				est.setId(c.getInt(estId));

				PoiType poiType = new PoiType();
				poiType.setName(c.getString(poitypeName));
				poiType.setImage30(c.getString(poitypeImage30));
				poiType.setImage40(c.getString(poitypeImage40));
				poiType.setPushpin(c.getString(poitypePushpin));

				est.setPoiType(poiType);
				exitPoi.setEstablishment(est);
				extPOIs.add(exitPoi);
				c.moveToNext();
			}
		}
		c.close();

		return extPOIs;
	}

}

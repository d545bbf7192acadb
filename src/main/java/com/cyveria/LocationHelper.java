/*
 * Turns a device location into address parts and then starts the follow-up requests. A location
 * arrives through LocationUpdateListener, which hands it to GeocodeTask. The task runs
 * reverseGeocode off the main thread and calls finishLocationUpdate with whether it resolved.
 * reverseGeocode stores the address in static fields that UpdateUserLocationRequest reads when it
 * is built, so those fields must be filled before the location request is made.
 */
package com.cyveria;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;

import java.util.List;
import java.util.Locale;

final class LocationHelper
{
	/**
	 * Left unchanged when geocoding fails, so they may still hold an earlier result.
	 */
	protected static String addressLine, subLocality, locality, adminArea, countryName;
	LocationUpdateListener locationListener;
	LocationManager locationManager;
	Context context;
	CyveRia virality;

	LocationHelper(Context context)
	{
		this.context = context;
		virality = CyveRia.getInstance(context);
	}

	final Location findLastKnownLocation()
	{
		LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

		List<String> providers = locationManager.getProviders(true);
		// getProviders(true) lists only enabled providers, and the passive one is dropped so only
		// active providers are asked.
		providers.remove(LocationManager.PASSIVE_PROVIDER);
		Location bestLocation = null;
		// Takes the first non-null last fix in provider list order, not the most accurate one, and
		// yields null when no provider has a fix.
		for (String provider : providers)
			if ((bestLocation = locationManager.getLastKnownLocation(provider)) != null)
				break;
		return bestLocation;
	}

	final void finishLocationUpdate(Boolean resolved)
	{
		try
		{
			// The user location is sent only when geocoding resolved and isCheckRecent(true) is
			// false. User stats are always requested.
			if (!virality.isCheckRecent(true) && resolved)
				virality.requestUserLocationUpdate();
			virality.requestUserStats();
		}
		catch (Exception e)
		{
		}
	}

	final boolean reverseGeocode(Location location)
	{
		try
		{
			// A null location falls back to the last known fix.
			if (location == null)
				location = findLastKnownLocation();
			if (location != null)
			{
				Geocoder geocoder = new Geocoder(context, Locale.ENGLISH);
				double latitude = location.getLatitude(), longitude = location.getLongitude();
				List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
				if (addresses != null && addresses.size() > 0)
				{
					Address address = addresses.get(0);
					// getMaxAddressLineIndex() is the last line's index: 1 or more yields "line0, line1",
					// 0 yields "line0" and -1 (no lines) an empty string.
					addressLine = (address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : "");
					addressLine += (address.getMaxAddressLineIndex() >= 1 ? ", " + address.getAddressLine(1) : "");
					subLocality = address.getSubLocality();
					locality = address.getLocality();
					adminArea = address.getAdminArea();
					countryName = address.getCountryName();
					return true;
				}
			}
		}
		catch (Exception e)
		{
		}
		// Reached when there is no location, no address or any exception.
		return false;
	}

	final class LocationUpdateListener implements LocationListener
	{
		@Override
		public final void onLocationChanged(Location location)
		{
			try
			{
				// Acts only once: after the first callback both fields are nulled, so later
				// callbacks do nothing.
				if (locationManager != null && locationListener != null)
				{
					if (location != null)
						new GeocodeTask(location).execute();
					else
						finishLocationUpdate(false);
					// removeUpdates runs before the listener field is nulled below, because it
					// needs that listener.
					locationManager.removeUpdates(locationListener);
					locationManager = null;
					locationListener = null;
				}
			}
			catch (Exception e)
			{
				finishLocationUpdate(false);
			}
		}

		@Override
		public final void onProviderDisabled(String provider)
		{
		}

		@Override
		public final void onProviderEnabled(String provider)
		{
		}

		@Override
		public final void onStatusChanged(String provider, int status, Bundle extras)
		{
		}
	}

	final class GeocodeTask extends AsyncTask<Object, Void, Object>
	{
		Location location;
		GeocodeTask(Location location)
		{
			this.location = location;
		}

		@Override
		protected final Object doInBackground(Object[] params)
		{
			return reverseGeocode(location);
		}

		@Override
		protected final void onPostExecute(Object result)
		{
			// doInBackground always returns reverseGeocode's boolean, so this cast holds.
			Boolean resolved = (Boolean) result;
			finishLocationUpdate(resolved);
		}
	}
}

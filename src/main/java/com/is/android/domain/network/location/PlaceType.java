/*
 * Holds the string codes for place types and recognizes ids that begin with one of them.
 * startsWith takes the text before the first | of an id such as STOPAREA|1234 and reports whether
 * it is a listed code, matching case-sensitively.
 */
package com.is.android.domain.network.location;

import com.is.android.tools.StringTools;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PlaceType {

	public static final String ADDRESS = "ADDRESS";
	public static final String CAR_SHARING_STATION = "CARSHARINGSTATION";
	public static final String BIKE_SHARING_STATION = "BIKESHARINGSTATION";
	public static final String KICK_SCOOTER_STATION = "KICKSCOOTERSTATION";
	public static final String PARK = "PARK";
	public static final String COMPANY_PLACE = "COMPANYPLACE";
	public static final String PARK_AND_RIDE = "PARKANDRIDE";
	public static final String RIDE_SHARING_PARK = "RIDESHARINGPARK";

	public static final String STOP_AREA = "STOPAREA";
	public static final String STOP_PLACE = "STOPPLACE";


	public static final String STOP_POINT = "STOPPOINT";
	public static final String POINTOFSALE = "POINTOFSALE";
	public static final String EXTERNAL_LOCATION = "EXTERNALLOCATION";
	public static final String POINTOFINTEREST = "POINTOFINTEREST";
	public static final String FLIGHT = "FLIGHT";
	public static final String EVENT = "EVENT";

	public static final String FREE_FLOATIONG_INFORMATION = "FREEFLOATINGINFORMATION";

	/**
	 * FREEFLOATINGINFORMATION is missing from the switch, so an id with that prefix returns false.
	 * An id without a | is tested whole, and null or empty input returns false.
	 */
	public static boolean startsWith(String type) {
		if (StringTools.isNotEmpty(type)) {
			// The bar is escaped because split takes a regular expression; an unescaped | would
			// split between every character.
			String stringType = type.split("\\|")[0];
			switch (stringType) {
				case STOP_AREA:
				case STOP_PLACE:
				case STOP_POINT:
				case POINTOFSALE:
				case EXTERNAL_LOCATION:
				case POINTOFINTEREST:
				case ADDRESS:
				case PARK:
				case BIKE_SHARING_STATION:
				case CAR_SHARING_STATION:
				case KICK_SCOOTER_STATION:
				case COMPANY_PLACE:
				case RIDE_SHARING_PARK:
				case FLIGHT:
				case EVENT:
				case PARK_AND_RIDE:
					return true;
				default:
					return false;
			}
		}
		return false;
	}

	/**
	 * Source-retained marker with no members, so it has no runtime effect.
	 */
	@Retention(RetentionPolicy.SOURCE)
	public @interface Def {

	}


}

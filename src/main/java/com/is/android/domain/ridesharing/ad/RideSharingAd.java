/*
 * Models a ride-sharing ad as bound to JSON through Jackson, with trip endpoints, departure
 * windows, price, payment modes, matched steps and per-day calendars. JSON property names sit on
 * the accessors, while the pipe-separated calendar string is parsed into CalendarRideSharingAd
 * entries by setCalendar. Helper methods derive display text and flags from the raw fields:
 * formatted departure times, whether the ad is enabled, free, cash-only or editable, and which leg
 * (return or outward) a match refers to. Most fields, including nested stops, steps and calendars,
 * are carried across Android components as a Parcelable.
 */
package com.is.android.domain.ridesharing.ad;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.calberio.log.Timber;
import com.is.android.domain.network.location.stop.Stop;
import com.is.android.domain.payment.PaymentMode;
import com.is.android.domain.payment.PaymentModeEnum;
import com.is.android.domain.trip.results.step.Step;
import com.is.android.domain.user.User;
import com.is.android.domain.user.Vehicle;
import com.is.android.tools.StringTools;
import com.is.android.tools.date.DateFormatInterface;
import com.is.android.tools.date.DateTools;
import com.is.android.views.communities.Community;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@Deprecated
public class RideSharingAd implements Parcelable, DateFormatInterface
{

	/**
	 * AVOID_TOLLS is the options value written by setAvoidtolls; the other three are triptype
	 * values compared by isOnewayRoundtrip and canBeEdited.
	 */
	public static final String AVOID_TOLLS = "AVOIDTOLLS";
	public static final String REGULAR = "REGULAR";
	public static final String ROUNDTRIP = "ROUNDTRIP";
	public static final String ONEWAY = "ONEWAY";

	private String id;
	private String type;
	/**
	 * 0 means enabled and any other value disabled, as read by isEnabled; disable and enable write
	 * 1 and 0.
	 */
	private int disabled;
	private User user;
	/**
	 * Only one intermediate stop is kept in step; JSON exposes it as the roadwaylocations array.
	 */
	private Stop from, step, to;
	private String triptype;
	private String outwardmindeparturedate, outwardmaxdeparturedate, returnmindeparturedate, returnmaxdeparturedate;
	private List<CalendarRideSharingAd> calendars = new ArrayList<>();
	private int distance, duration;
	private int price;
	private String currency;
	private int isprivate;
	private String communityid;
	private String createdate;
	private boolean matchingNotifications;
	/**
	 * setAvoidtolls keeps this in step with avoidtolls, but setOptions writes it alone without
	 * touching avoidtolls.
	 */
	private String options;
	private String comment;
	/**
	 * Raw calendar text; calendars holds the entries parsed from it by setCalendar.
	 */
	private String calendar;

	private Vehicle vehicle;

	private List<PaymentMode> paymentmodes = new ArrayList<>();

	private Community community;

	private List<Step> outwardsteps = new ArrayList<>();
	private List<Step> returnsteps = new ArrayList<>();

	private int avoidtolls;

	public RideSharingAd()
	{
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them; community, options and
	 * matchingNotifications are not in the stream, so they come back at their defaults.
	 */
	protected RideSharingAd(Parcel in)
	{
		this.id = in.readString();
		this.type = in.readString();
		this.disabled = in.readInt();
		this.user = in.readParcelable(User.class.getClassLoader());
		this.from = in.readParcelable(Stop.class.getClassLoader());
		this.step = in.readParcelable(Stop.class.getClassLoader());
		this.to = in.readParcelable(Stop.class.getClassLoader());
		this.triptype = in.readString();
		this.outwardmindeparturedate = in.readString();
		this.outwardmaxdeparturedate = in.readString();
		this.returnmindeparturedate = in.readString();
		this.returnmaxdeparturedate = in.readString();
		this.distance = in.readInt();
		this.duration = in.readInt();
		this.price = in.readInt();
		this.currency = in.readString();
		this.isprivate = in.readInt();
		this.communityid = in.readString();
		// readList fills an existing list, so a fresh one is created first; the typed step lists
		// below are created by the Parcel itself.
		this.paymentmodes = new ArrayList<>();
		in.readList(paymentmodes, PaymentMode.class.getClassLoader());
		this.outwardsteps = in.createTypedArrayList(Step.CREATOR);
		this.returnsteps = in.createTypedArrayList(Step.CREATOR);
		this.createdate = in.readString();
		this.avoidtolls = in.readInt();
		this.comment = in.readString();
		this.vehicle = in.readParcelable(Vehicle.class.getClassLoader());
		this.calendar = in.readString();
		this.calendars = new ArrayList<>();
		in.readList(calendars, CalendarRideSharingAd.class.getClassLoader());
	}

	public String getCreatedate()
	{
		return createdate;
	}

	@JsonProperty("id")
	public String getId()
	{
		return id;
	}

	@JsonProperty("id")
	public void setId(String id)
	{
		this.id = id;
	}

	@JsonProperty("type")
	public String getType()
	{
		return type;
	}

	@JsonProperty("type")
	public void setType(String type)
	{
		this.type = type;
	}

	@JsonProperty("disabled")
	public Integer getDisabled()
	{
		return disabled;
	}

	@JsonProperty("disabled")
	public void setDisabled(Integer disabled)
	{
		this.disabled = disabled;
	}

	@JsonProperty("user")
	public User getUser()
	{
		return user;
	}

	@JsonProperty("user")
	public void setUser(User user)
	{
		this.user = user;
	}

	@JsonProperty("from")
	public Stop getFrom()
	{
		return from;
	}

	@JsonProperty("from")
	public void setFrom(Stop from)
	{
		this.from = from;
	}

	/**
	 * Serialises the single step as an array so the JSON shape matches what setStops reads: one
	 * element when step is set, empty otherwise.
	 */
	@JsonIgnoreProperties(ignoreUnknown = true)
	@JsonProperty("roadwaylocations")
	public Stop[] getSteps()
	{
		if (step != null)
		{
			return new Stop[]{step};
		}
		else
		{
			return new Stop[]{};
		}

	}

	@JsonIgnoreProperties(ignoreUnknown = true)
	@JsonProperty("roadwaylocations")
	public void setStops(Stop[] stops)
	{
		// Only the first stop is kept and any others are dropped; an empty array leaves the
		// current step unchanged.
		if (stops.length > 0)
		{
			setStep(stops[0]);
		}
	}

	@JsonIgnore
	public Stop getStep()
	{
		return step;
	}

	@JsonIgnore
	public void setStep(Stop step)
	{
		this.step = step;
	}


	@JsonProperty("to")
	public Stop getTo()
	{
		return to;
	}

	@JsonProperty("to")
	public void setTo(Stop to)
	{
		this.to = to;
	}

	@JsonProperty("triptype")
	public String getTriptype()
	{
		return triptype;
	}

	@JsonProperty("triptype")
	public void setTriptype(String triptype)
	{
		this.triptype = triptype;
	}

	@JsonProperty("outwardmindeparturedate")
	public String getOutwardmindeparturedate()
	{
		return outwardmindeparturedate;
	}

	@JsonProperty("outwardmindeparturedate")
	public void setOutwardmindeparturedate(String outwardmindeparturedate)
	{
		this.outwardmindeparturedate = outwardmindeparturedate;
	}

	@JsonProperty("outwardmaxdeparturedate")
	public String getOutwardmaxdeparturedate()
	{
		return outwardmaxdeparturedate;
	}

	@JsonProperty("outwardmaxdeparturedate")
	public void setOutwardmaxdeparturedate(String outwardmaxdeparturedate)
	{
		this.outwardmaxdeparturedate = outwardmaxdeparturedate;
	}

	@JsonProperty("returnmindeparturedate")
	public String getReturnmindeparturedate()
	{
		return returnmindeparturedate;
	}

	@JsonProperty("returnmindeparturedate")
	public void setReturnmindeparturedate(String returnmindeparturedate)
	{
		this.returnmindeparturedate = returnmindeparturedate;
	}

	@JsonProperty("returnmaxdeparturedate")
	public String getReturnmaxdeparturedate()
	{
		return returnmaxdeparturedate;
	}

	@JsonProperty("returnmaxdeparturedate")
	public void setReturnmaxdeparturedate(String returnmaxdeparturedate)
	{
		this.returnmaxdeparturedate = returnmaxdeparturedate;
	}

	@JsonProperty("calendars")
	public List<CalendarRideSharingAd> getCalendars()
	{
		return calendars;
	}

	@JsonProperty("calendars")
	public void setCalendars(List<CalendarRideSharingAd> calendars)
	{
		this.calendars = calendars;
	}

	@JsonProperty("distance")
	public Integer getDistance()
	{
		return distance;
	}

	@JsonProperty("distance")
	public void setDistance(Integer distance)
	{
		this.distance = distance;
	}

	@JsonProperty("duration")
	public Integer getDuration()
	{
		return duration;
	}

	@JsonProperty("duration")
	public void setDuration(Integer duration)
	{
		this.duration = duration;
	}

	@JsonProperty("paymentmodes")
	public List<PaymentMode> getPaymentmodes()
	{
		return paymentmodes;
	}

	@JsonProperty("paymentmodes")
	public void setPaymentmodes(List<PaymentMode> paymentmodes)
	{
		this.paymentmodes = paymentmodes;
	}

	/**
	 * Parses the yyyy-MM-dd HH:mm:ss text and reformats it as weekday, day, month name, the
	 * literal 'à', then hour, 'h' and minutes, so 10:01 becomes 10h01.
	 */
	public String getDepartureFormatted()
	{
		try
		{
			// "2015-05-24 10:01:01"
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date date = sdf.parse(outwardmindeparturedate);
			sdf = new SimpleDateFormat("EEEE dd MMMM 'à' HH'h'mm");
			String result = sdf.format(date);

			// Weekday names from the default locale may start in lowercase, so only the first
			// character is uppercased and the rest is kept as is.
			return result.substring(0,1).toUpperCase(Locale.getDefault()) + result.substring(1);
		}
		catch (ParseException e)
		{
			// A string that does not match the input pattern is shown raw instead of failing.
			return outwardmindeparturedate;
		}
	}

	/**
	 * Despite the name, this returns the parsed Date, not text; an unparsable value is logged and
	 * replaced by the current time.
	 */
	public Date getDepartureDateFormatted()
	{
		SimpleDateFormat sdf;
		Date date;
		try
		{
			// "2015-05-24 10:01:01"
			sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			date = sdf.parse(outwardmindeparturedate);
			return date;
		}
		catch (ParseException e)
		{
			Timber.e(e);
			return new Date();
		}
	}


	/**
	 * Same formatting as getDepartureFormatted, but applied to the return minimum departure date.
	 */
	public String getArrivalFormatted()
	{
		try
		{
			// "2015-05-24 10:01:01"
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date date = sdf.parse(returnmindeparturedate);
			sdf = new SimpleDateFormat("EEEE dd MMMM 'à' HH'h'mm");
			String result = sdf.format(date);

			return result.substring(0,1).toUpperCase(Locale.getDefault()) + result.substring(1);
		}
		catch (ParseException e)
		{
			return returnmindeparturedate;
		}
	}

	/**
	 * Rebuilds the list from scratch, one PaymentMode per enum value with the constant name as id,
	 * so cashOnly and pmeOnly can map each id back with valueOf.
	 */
	public void setPaymentmodesFromEnum(List<PaymentModeEnum> modes)
	{
		paymentmodes = new ArrayList<>();
		for (PaymentModeEnum paymentModeEnum : modes)
		{
			PaymentMode paymentMode = new PaymentMode();
			paymentMode.setId(paymentModeEnum.name());
			paymentmodes.add(paymentMode);
		}
	}

	@JsonProperty("returnsteps")
	public List<Step> getReturnsteps()
	{
		return returnsteps;
	}

	@JsonProperty("returnsteps")
	public void setReturnsteps(List<Step> steps)
	{
		this.returnsteps = steps;
	}


	@JsonProperty("vehicle")
	public Vehicle getVehicle()
	{
		return vehicle;
	}

	@JsonProperty("vehicle")
	public void setVehicle(Vehicle vehicle)
	{
		this.vehicle = vehicle;
	}


	@JsonProperty("price")
	public int getPrice()
	{
		return price;
	}

	@JsonProperty("price")
	public void setPrice(int price)
	{
		this.price = price;
	}

	@JsonProperty("isprivate")
	public Integer getIsprivate()
	{
		return isprivate;
	}

	@JsonProperty("isprivate")
	public void setIsprivate(Integer isprivate)
	{
		this.isprivate = isprivate;
	}

	@JsonProperty("communityid")
	public String getCommunityid()
	{
		return communityid;
	}

	@JsonProperty("communityid")
	public void setCommunityid(String communityid)
	{
		this.communityid = communityid;
	}

	@JsonProperty("community")
	public Community getCommunity()
	{
		return community;
	}

	@JsonProperty("community")
	public void setCommunity(Community community)
	{
		this.community = community;
	}


	public String getPaymentmodesAsString()
	{
		// Joins the payment modes with a pipe separator; how each mode becomes text is left to
		// StringTools.join.
		return StringTools.join(paymentmodes, "|");
	}


	@JsonProperty("outwardsteps")
	public List<Step> getOutwardsteps()
	{
		return outwardsteps;
	}

	@JsonProperty("outwardsteps")
	public void setOutwardsteps(List<Step> steps)
	{
		this.outwardsteps = steps;
	}

	/**
	 * Compares type to the literal DRIVER; hasPaymentModes uses the same literal.
	 */
	public boolean notDriverAd()
	{
		return !getType().equals("DRIVER");
	}

	public boolean isEnabled()
	{
		return getDisabled() == 0;
	}

	public String getTextNameUser()
	{
		return user.getAlias();
	}

	public String getComment()
	{
		return comment;
	}

	public void setComment(String s)
	{
		comment = s;
	}

	public boolean hasCommunity()
	{
		return community != null && StringTools.isNotEmpty(community.getName());
	}

	public boolean hasComment()
	{
		return StringTools.isNotEmpty(comment);
	}


	/**
	 * A match counts as being on the return leg whenever returnsteps holds at least one step;
	 * getFromMatch, getToMatch and getStepsMatch all branch on this.
	 */
	public boolean isReturnMatching()
	{
		return returnsteps != null && !returnsteps.isEmpty();
	}

	/**
	 * Takes the first step of the chosen leg, so when returnsteps is empty, outwardsteps must hold
	 * at least one step.
	 */
	public Stop getFromMatch()
	{
		if (isReturnMatching())
		{
			return returnsteps.get(0).getFrom();
		}
		else
		{
			return outwardsteps.get(0).getFrom();
		}
	}

	public Stop getToMatch()
	{
		if (isReturnMatching())
		{
			return returnsteps.get(0).getTo();
		}
		else
		{
			return outwardsteps.get(0).getTo();
		}
	}

	/**
	 * Force set disabled
	 */
	public void disable()
	{
		disabled = 1;
	}

	/**
	 * Force set enabled
	 */
	public void enable()
	{
		disabled = 0;
	}


	/**
	 * Both min-departure getters go through parseDate, which hands DateTools this object as the
	 * DateFormatInterface with pattern yyyy-MM-dd HH:mm:ss.
	 */
	public Date getOutwardMinDepartureDate()
	{
		return parseDate(getOutwardmindeparturedate());
	}

	public Date getReturnMinDepartureDate()
	{
		return parseDate(getReturnmindeparturedate());
	}

	private Date parseDate(String dateAsString)
	{
		return DateTools.getDate(dateAsString, this);
	}

	public boolean isAvoidingTolls()
	{
		return avoidtolls == 1;
	}

	public int getAvoidtolls()
	{
		return avoidtolls;
	}

	public void setAvoidtolls(int avoidtolls)
	{
		this.avoidtolls = avoidtolls;
		// Only the value 1 sets options to AVOID_TOLLS; any other value, such as 0 or 2, replaces
		// whatever options held with an empty string.
		options = avoidtolls == 1 ? AVOID_TOLLS : "";
	}

	public boolean getMatchingNotifications()
	{
		return matchingNotifications;
	}

	public void setMatchingNotifications(boolean on)
	{
		matchingNotifications = on;
	}

	public String getOptions()
	{
		return options;
	}

	public void setOptions(String o)
	{
		options = o;
	}

	public String getCalendar()
	{
		return calendar;
	}

	/**
	 * Parses text such as "1;08:00;09:00;17:00;18:00|2;07:30;08:00;;" into one entry per
	 * pipe-separated block, read as day, outward min, outward max, return min and return max.
	 */
	public void setCalendar(String s)
	{
		calendar = s;
		// The current list is cleared in place, so a list previously handed to setCalendars is
		// emptied too; a null or empty string leaves calendars empty.
		calendars.clear();
		if (StringTools.isNotEmpty(s))
		{
			try
			{
				String[] sAll = s.split("\\|");
				for (int i = 0; i < sAll.length; i++)
				{
					CalendarRideSharingAd calendarRideSharingAd = new CalendarRideSharingAd();
					// With a positive limit, trailing empty fields are kept, so "2;07:30;08:00;;"
					// still yields five elements; a block with fewer than five fields throws and
					// ends the loop.
					String[] string = sAll[i].split(";", 6);
					calendarRideSharingAd.setDay(Integer.parseInt(string[0]));
					calendarRideSharingAd.setOutwardminhour(string[1]);
					calendarRideSharingAd.setOutwardmaxhour(string[2]);
					calendarRideSharingAd.setReturnminhour(string[3]);
					calendarRideSharingAd.setReturnmaxhour(string[4]);
					calendars.add(calendarRideSharingAd);
				}
			}
			catch (Exception e)
			{
				// Blocks parsed before a malformed one stay in calendars, because parsing stops at
				// the first failure rather than skipping that block.
				Timber.e(e, "Failed to recreate calendars");
			}
		}
	}

	/**
	 * @return true if ad is a one way or round trip ad
	 */
	public boolean isOnewayRoundtrip()
	{
		return triptype.equals(ROUNDTRIP) || triptype.equals(ONEWAY);
	}

	/**
	 * Only REGULAR, ROUNDTRIP or ONEWAY ads that are also enabled (disabled == 0) can be edited.
	 */
	public boolean canBeEdited()
	{
		return (triptype.equals(REGULAR) || isOnewayRoundtrip()) && isEnabled();
	}

	public String getCurrency()
	{
		return currency;
	}

	public List<Step> getStepsMatch()
	{
		if (isReturnMatching())
		{
			return returnsteps;
		}
		else
		{
			return outwardsteps;
		}
	}

	/**
	 * "Cette annonce propose de payer uniquement par espéces"
	 */
	public boolean cashOnly()
	{
		// Exactly one payment mode is required; its id must be a PaymentModeEnum constant name, or
		// valueOf throws IllegalArgumentException.
		if (paymentmodes != null && paymentmodes.size() == 1)
		{
			return PaymentModeEnum.valueOf(paymentmodes.get(0).getId()).equals(PaymentModeEnum.CASH);
		}
		return false;
	}

	/**
	 * "Cette annonce propose de payer uniquement par le paiement électronique."
	 */
	public boolean pmeOnly()
	{
		if (paymentmodes != null && paymentmodes.size() == 1)
		{
			return PaymentModeEnum.valueOf(paymentmodes.get(0).getId()).equals(PaymentModeEnum.ONLINE_MANGOPAY);
		}
		return false;
	}

	/**
	 * A DRIVER ad priced 0 with one mode gives false, while the same ad priced 5 gives true; a
	 * null or empty list always gives false.
	 */
	public boolean hasPaymentModes()
	{
		boolean listofPaymentNotEmpty = getPaymentmodes() != null && !getPaymentmodes().isEmpty();
		boolean nullOrFreePriceAndDriverAd = isFree() && getType().equals("DRIVER");
		return listofPaymentNotEmpty && !nullOrFreePriceAndDriverAd;
	}

	public boolean isFree()
	{
		// Zero and negative prices both count as free.
		return getPrice() <= 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// This write order is the layout the Parcel constructor reads; any new field must go into
		// both places at the same position.
		dest.writeString(this.id);
		dest.writeString(this.type);
		dest.writeInt(this.disabled);
		dest.writeParcelable(this.user, flags);
		dest.writeParcelable(this.from, flags);
		dest.writeParcelable(this.step, flags);
		dest.writeParcelable(this.to, flags);
		dest.writeString(this.triptype);
		dest.writeString(this.outwardmindeparturedate);
		dest.writeString(this.outwardmaxdeparturedate);
		dest.writeString(this.returnmindeparturedate);
		dest.writeString(this.returnmaxdeparturedate);
		dest.writeInt(this.distance);
		dest.writeInt(this.duration);
		dest.writeInt(this.price);
		dest.writeString(this.currency);
		dest.writeInt(this.isprivate);
		dest.writeString(this.communityid);
		dest.writeList(this.paymentmodes);
		dest.writeTypedList(this.outwardsteps);
		dest.writeTypedList(this.returnsteps);
		dest.writeString(this.createdate);
		dest.writeInt(this.avoidtolls);
		dest.writeString(this.comment);
		dest.writeParcelable(this.vehicle, flags);
		dest.writeString(this.calendar);
		dest.writeList(this.calendars);
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	public static final Creator<RideSharingAd> CREATOR = new Creator<RideSharingAd>()
	{
		@Override
		public RideSharingAd createFromParcel(Parcel source)
		{
			return new RideSharingAd(source);
		}

		@Override
		public RideSharingAd[] newArray(int size)
		{
			return new RideSharingAd[size];
		}
	};

	@Retention(RetentionPolicy.SOURCE)
	public @interface TripType
	{
	}

	/**
	 * Display modes for an ad: showComment is true for FULL_DETAILS and RESULTS_READ_ONLY_DETAILS,
	 * isReadOnly is true for the two RESULTS_ modes, and CONDENSED gets neither.
	 */
	public enum Context
	{
		FULL_DETAILS, CONDENSED, RESULTS_READ_ONLY, RESULTS_READ_ONLY_DETAILS;

		public boolean showComment()
		{
			return FULL_DETAILS.equals(this) || RESULTS_READ_ONLY_DETAILS.equals(this);
		}

		public boolean isReadOnly()
		{
			return RESULTS_READ_ONLY.equals(this) || RESULTS_READ_ONLY_DETAILS.equals(this);
		}
	}

	/**
	 * parseDate uses this pattern through DateTools; it matches the input pattern hard-coded in
	 * the formatting methods.
	 */
	@Override
	public String getDateFormat()
	{
		return "yyyy-MM-dd HH:mm:ss";
	}
}

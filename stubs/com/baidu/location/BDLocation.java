/*
 * Stand-in for Baidu's location SDK (com.baidu.location), which no registry here serves:
 * one located position, with the city and address that Android's Geocoder gave for it.
 */
package com.baidu.location;

public class BDLocation {
	private final double latitude;
	private final double longitude;
	private final Address address;

	/** The parts of an address, as plain strings so that Gson can write them as JSON. */
	public static class Address {
		public final String country;
		public final String province;
		public final String city;
		public final String district;
		public final String street;
		public final String address;

		public Address(android.location.Address a) {
			country = a.getCountryName();
			province = a.getAdminArea();
			city = a.getLocality();
			district = a.getSubLocality();
			street = a.getThoroughfare();
			address = a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : null;
		}
	}

	/** address may be null: a position that was not geocoded. */
	public BDLocation(double latitude, double longitude, android.location.Address address) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.address = address == null ? null : new Address(address);
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getCity() {
		return address == null ? null : address.city;
	}

	public String getAddrStr() {
		return address == null ? null : address.address;
	}

	public Address getAddress() {
		return address;
	}
}

/*
 * Mutable holder for a single value of type T, with value-based equals and hashCode that both
 * tolerate null.
 */
package com.pelvino.android.commons.model;

public class AppData<T> {

	private T appDataInfo;

	/**
	 * Returns this so that calls can chain, e.g. new AppData<X>().setAppDataInfo(x).
	 */
	public AppData<T> setAppDataInfo(T appDataInfo) {
		this.appDataInfo = appDataInfo;
		return this;
	}

	public T getAppDataInfo() {
		return appDataInfo;
	}

	@Override
	public String toString() {
		return "AppData{"
				+ "appDataInfo="
				+ appDataInfo
				+ "}";
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		AppData<?> appData = (AppData<?>) o;

		// Two holders whose values are both null are equal, and hashCode gives 0 for null to
		// match.
		return appDataInfo != null
				? appDataInfo.equals(appData.appDataInfo)
				: appData.appDataInfo == null;

	}

	@Override
	public int hashCode() {
		return appDataInfo != null ? appDataInfo.hashCode() : 0;
	}
}

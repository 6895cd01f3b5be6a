/*
 * Parses province, city and number tables from JSON string resources once, in a singleton built
 * when the class is first loaded, and answers lookups by province id or city id by scanning those
 * lists in order. Cities must be parsed before the province loop, because each Province gets its
 * cities through getCityByProvince, which scans cityLst. Each Num's chrLst is filled from the keys
 * of its map after parsing. Lookups that find nothing return 0 for ids and indexes, null for
 * single objects, and an empty list for lists.
 */
package com.cyrivel.lmps.driver.util;

import com.cyrivel.lmps.driver.R;
import com.cyrivel.lmps.driver.LMApplication;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class AddressUtil {
	/**
	 * Created eagerly, so the constructor and its reads of LMApplication resources run at class
	 * initialization, before getInstance returns.
	 */
	private static AddressUtil instance = new AddressUtil();
	private ArrayList<Province> provinceLst = new ArrayList<Province>();
	private ArrayList<Num> numLst = new ArrayList<Num>();
	private ArrayList<City> cityLst = new ArrayList<City>();

	public static AddressUtil getInstance() {
		return instance;
	}

	private AddressUtil() {
		Gson gson = new Gson();
		// provinces
		Type type = new TypeToken<List<Province>>() {
		}.getType();
		provinceLst = gson.fromJson(LMApplication.getInstance().getString(R.string.provinces), type);
		// citys
		type = new TypeToken<List<City>>() {
		}.getType();
		// Must be parsed before the province loop below, which reads cityLst.
		cityLst = gson.fromJson(LMApplication.getInstance().getString(R.string.citys), type);
		// nums
		type = new TypeToken<List<Num>>() {
		}.getType();
		numLst = gson.fromJson(LMApplication.getInstance().getString(R.string.nums), type);
		// cities of each province
		for (Province p : provinceLst) {
			p.cities = getCityByProvince(p);
		}
		// keys of each number map
		for (Num num : numLst) {
			// nums is a TreeMap, so chrLst holds the keys in ascending order.
			num.chrLst = new ArrayList<String>(num.nums.keySet());
		}
	}

	public ArrayList<Province> getAllProvinces() {
		return provinceLst;
	}

	public ArrayList<City> getAllCitys() {
		return cityLst;
	}

	/**
	 * Returns the pid of the first city whose cid matches; 0 when none does.
	 */
	public int getProvinceIDByCityID(int cityid) {
		int prid = 0;
		if (cityLst != null && cityLst.size() >= 1) {
			for (City city : cityLst) {
				if (city.cid == cityid) {
					return city.pid;
				}
			}
		}
		return prid;
	}

	/**
	 * Index of the city inside its own province's cities list, found by going city id to pid to
	 * Province. It returns 0 both on a miss and for the first city. For a province with
	 * specialFlag set, the list holds one entry with the first matching city's cid, so every city
	 * of that province gets 0.
	 */
	public int getCityIndexByCityID(int cityid) {
		int position = 0;
		Province province = getProvinceNameByPid(getProvinceIDByCityID(cityid));
		if (province == null) {
			return position;
		}
		List<City> cities = province.cities;
		if (cities != null && cities.size() >= 1) {
			for (int i = 0; i < cities.size(); i++) {
				if (cities.get(i).cid == cityid) {
					return i;
				}
			}
		}
		return position;
	}

	/**
	 * Index of the city's province within provinceLst. 0 on a miss cannot be told apart from the
	 * first province.
	 */
	public int getProvinceIndexByCityID(int cityid) {
		int position = 0;
		if (cityLst != null && cityLst.size() >= 1 && provinceLst != null && provinceLst.size() >= 1) {
			for (City city : cityLst) {
				if (city.cid == cityid) {
					int pid = city.pid;
					for (int i = 0; i < provinceLst.size(); i++) {
						if (provinceLst.get(i).pid == pid) {
							return i;
						}
					}
				}
			}
		}
		return position;
	}

	public ArrayList<Num> getAllNums() {
		return numLst;
	}

	public Province getProvinceNameByPid(int pid) {
		for (Province p : provinceLst) {
			if (p.pid == pid) {
				return p;
			}
		}
		return null;
	}

	public City getCityByCid(int cityid) {
		for (City city : cityLst) {
			if (city.cid == cityid) {
				return city;
			}
		}
		return null;
	}

	public ArrayList<City> getCityByPid(int pid) {
		ArrayList<City> subLst = new ArrayList<City>();
		for (City city : cityLst) {
			if (city.pid == pid) {
				subLst.add(city);
			}
		}
		return subLst;
	}

	/**
	 * With specialFlag set, the province gets a single synthetic City that carries the province
	 * name and the cid of its first city, and the loop stops there. For example, pid 1 with cities
	 * cid 10 and 11 yields [City(10, pname, 1)]. Otherwise every city with that pid is returned as
	 * is.
	 */
	public ArrayList<City> getCityByProvince(Province p) {
		ArrayList<City> subLst = new ArrayList<City>();
		for (City city : cityLst) {
			if (city.pid == p.pid) {
				if (p.specialFlag) {
					subLst.add(new City(city.cid, p.pname, p.pid));
					break;
				} else {
					subLst.add(city);
				}
			}
		}
		return subLst;
	}

	public String getShortnameByPid(int pid) {
		for (Num num : numLst) {
			if (num.pid == pid) {
				return num.shortName;
			}
		}
		return null;
	}

	/**
	 * Keys come from the first Num with this pid, in ascending TreeMap order; the list is empty if
	 * no Num matches.
	 */
	public ArrayList<String> getNumByPid(int pid) {
		ArrayList<String> lst = new ArrayList<String>();
		for (Num num : numLst) {
			if (num.pid == pid) {
				for (Map.Entry<String, String> entry : num.nums.entrySet()) {
					lst.add(entry.getKey());
				}
				break;
			}
		}
		return lst;
	}

	/**
	 * Returns the Num's own map rather than a copy, so changes made by a caller are seen by later
	 * lookups.
	 */
	public Map<String, String> getNumMapByPid(int pid) {
		for (Num num : numLst) {
			if (num.pid == pid) {
				return num.nums;
			}
		}
		return null;
	}

	public static class Num {
		public int pid;
		public String pname;
		public TreeMap<String, String> nums = new TreeMap<String, String>();
		public String shortName;
		/**
		 * Null until the constructor fills it from the keys of nums.
		 */
		public ArrayList<String> chrLst = null;

		public Num(int pid, String pname, String shortName) {
			this.pid = pid;
			this.pname = pname;
			this.shortName = shortName;
		}
	}

	public static class Province {
		public int pid;
		public String pname;
		public boolean specialFlag;
		public ArrayList<City> cities = new ArrayList<City>();

		public Province(int pid, String pname, boolean specialFlag) {
			this.pid = pid;
			this.pname = pname;
			this.specialFlag = specialFlag;
		}
	}

	public static class City implements Serializable {
		public int cid;
		public String cname;
		public int pid;

		public City(int cid, String cname, int pid) {
			this.cid = cid;
			this.cname = cname;
			this.pid = pid;
		}
	}
}

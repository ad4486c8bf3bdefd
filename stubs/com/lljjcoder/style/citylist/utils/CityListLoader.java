/**
 * Stand-in for the CityPicker library's city list loader (not served by any registry): reads
 * a small bundled list of provinces and their cities from city_list.json beside this class
 * (on the class path) with Gson, and keeps a flat city list and the province list.
 */
package com.lljjcoder.style.citylist.utils;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class CityListLoader {

    private static final String TAG = "CityListLoader";
    private static final String DATA_FILE = "city_list.json";

    private static CityListLoader sInstance;

    private final List<City> mCityList = new ArrayList<>();
    private final List<Province> mProvinceList = new ArrayList<>();

    private CityListLoader() {
    }

    public static synchronized CityListLoader getInstance() {
        if (sInstance == null) {
            sInstance = new CityListLoader();
        }
        return sInstance;
    }

    /** Loads every city of every province into one flat list. */
    public synchronized void loadCityData(Context context) {
        mCityList.clear();
        for (Province province : readProvinces()) {
            if (province.cityList != null) {
                mCityList.addAll(province.cityList);
            }
        }
    }

    /** Loads the provinces, each with its cities. */
    public synchronized void loadProData(Context context) {
        mProvinceList.clear();
        mProvinceList.addAll(readProvinces());
    }

    private static List<Province> readProvinces() {
        InputStream in = CityListLoader.class.getResourceAsStream(DATA_FILE);
        if (in == null) {
            Log.w(TAG, DATA_FILE + " is not on the class path");
            return new ArrayList<>();
        }
        Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
        try {
            List<Province> list = new Gson().fromJson(reader,
                    new TypeToken<List<Province>>() { }.getType());
            return list != null ? list : new ArrayList<Province>();
        } finally {
            try {
                reader.close();
            } catch (IOException ignored) {
                // nothing left to do
            }
        }
    }

    private static class Province {
        String id;
        String name;
        List<City> cityList;
    }

    private static class City {
        String id;
        String name;
    }
}

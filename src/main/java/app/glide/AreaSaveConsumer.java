/*
 * Replaces the local city table with the area list from a server response and records when that
 * list was updated. Rows become Area objects, the table is cleared, and the new list is saved
 * through the app's database manager. Finally the response time, or the current time if it is
 * absent, is stored in default shared preferences.
 */
package app.glide;

import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import app.db.CityDao;

import timber.log.Timber;

import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.bean.Area;
import com.cyrivel.lmps.driver.bean.response.BaseResponse;
import com.cyrivel.lmps.driver.bean.response.RespArea;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

/**
 * 保存地区数据到数据库
 */
public final class AreaSaveConsumer<T> implements Consumer {
  public final LMApplication application;
  
  public AreaSaveConsumer(LMApplication application) {
    super();
    this.application = application;
  }
  
  @Override
  public void accept(Object o) {
    BaseResponse response = (BaseResponse) o;
    Date time = response.component4();
    RespArea data = (RespArea) response.component5();
    // With no payload, nothing is deleted, saved or timestamped.
    if (data == null) {
      return;
    }
    
    List<Area> area = new ArrayList<Area>();
    List<List<String>> areaList = data.getList();
    int size = areaList.size();
    for (int index = 0; index < size; index++) {
      List<String> area1 = areaList.get(index);
      // Each row needs at least four strings. The first three go to the Area constructor and the
      // fourth becomes the spell, so a row with three entries is skipped.
      if (area1.size() >= 4) {
        Area item = new Area(area1.get(0), area1.get(1), area1.get(2), null);
        item.setSpell(area1.get(3));
        area.add(item);
      }
    }
  
    CityDao cityDb = LMApplication.getDbManager(application);
    // Throws before the delete when no database manager is available.
    Objects.requireNonNull(cityDb);
    try {
      SQLiteDatabase db = cityDb.db;
      String format = "DELETE FROM city";
      db.execSQL(format);
    } catch (Exception e) {
      // A failed delete is passed to Timber.e and saving still goes ahead.
      Timber.e(e);
    }
    LMApplication.getDbManager(application).saveAreas(area);
  
    LMApplication context = application;
    // Date.getTime and currentTimeMillis both give epoch milliseconds, so either source stores the
    // same unit.
    long updated = time != null ? time.getTime() : System.currentTimeMillis();
    Intrinsics.checkNotNullParameter(context, "context");
    SharedPreferences.Editor editor = androidx.preference.PreferenceManager.getDefaultSharedPreferences(context).edit();
    editor.putLong("area_updated_time", updated);
    // apply writes in the background without blocking the caller.
    editor.apply();
  }
}

/*
 * Builds the chain of areas from the top level down to a given area, reading each parent from the
 * local city table. Starting from the input, it looks up the row whose code equals the current
 * parent code, puts that row at the front of the list, and repeats until a parent code of "0" is
 * reached.
 */
package app.glide;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.db.CityDao;

import com.cyrivel.lmps.driver.LMApplication;
import com.cyrivel.lmps.driver.bean.Area;

import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

/**
 * 逐级查找各级父地区
 */
public final class ParentAreaFunction<T, R> implements Function {
  public final LMApplication application;
  
  public ParentAreaFunction(LMApplication application) {
    super();
    this.application = application;
  }
  
  @Override
  public Object apply(Object o) {
    Area area = (Area) o;
    Intrinsics.checkNotNullParameter(area, "a");
    List<Area> arrayList = new ArrayList<>();
    // Each ancestor is also inserted at index 0, so the input ends up last. If the input's own
    // parent code is "0", the list holds only the input.
    arrayList.add(0, area);
    // Example: an area with parent "B", where B's row has parent "A" and A's row has parent "0",
    // yields [A, B, area].
    while (!Intrinsics.areEqual(area.getParentCode(), "0")) {
      CityDao cityDao = LMApplication.getDbManager(application);
      String code = area.getParentCode();
      Objects.requireNonNull(cityDao);
      Intrinsics.checkNotNullParameter(code, "code");
      List<Area> areaList = new ArrayList<>();
      SQLiteDatabase db = cityDao.db;
      String[] selectionArgs = new String[]{code};
      Cursor c = db.rawQuery("SELECT * FROM city WHERE code = ?", selectionArgs);
      while (c.moveToNext()) {
        Area item = new Area();
        String value = c.getString((c.getColumnIndex("name")));
        // name, code and parentCode must be non-null in the table or these checks throw; spell may
        // be null.
        Intrinsics.checkNotNullExpressionValue(value, "c.getString(c.getColumnI\u2026aEntry.COLUMN_NAME_NAME))");
        item.setName(value);
        value = c.getString((c.getColumnIndex("code")));
        Intrinsics.checkNotNullExpressionValue(value, "c.getString(c.getColumnI\u2026aEntry.COLUMN_NAME_CODE))");
        item.setCode(value);
        value = c.getString((c.getColumnIndex("parentCode")));
        Intrinsics.checkNotNullExpressionValue(value, "c.getString(c.getColumnI\u2026COLUMN_NAME_PARENT_CODE))");
        item.setParentCode(value);
        item.setSpell(c.getString((c.getColumnIndex("spell"))));
        areaList.add(item);
      }
      // The cursor is closed before the rows are used. When several rows share the code, only the
      // first is taken.
      c.close();
      if (areaList.size() == 0) {
        // With no matching row, a blank Area is inserted instead and the loop continues with that
        // object's parent code.
        area = new Area();
      } else {
        Object obj = areaList.get(0);
        Intrinsics.checkNotNullExpressionValue(obj, "areas[0]");
        area = (Area) obj;
      }
      arrayList.add(0, area);
    }
    return arrayList;
  }
}

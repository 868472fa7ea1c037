// Stand-in for the afinal ORM's FinalDb (not served): one SQLite table per class, one column per field, key field id.
package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Maps each entity class to a SQLite table by reflection: table creates the table before each use,
 * save writes a row from the entity's fields, and findAll builds new instances from the rows.
 */
public class FinalDb {
	private static final Map<String, FinalDb> DBS = new HashMap<String, FinalDb>();
	private final SQLiteDatabase db;

	private FinalDb(SQLiteDatabase db) {
		this.db = db;
	}

	/** Opens (or creates) dbName in the app's databases folder; one instance per file. */
	public static synchronized FinalDb create(Context context, String dbName, boolean isDebug) {
		// This stub ignores isDebug, while afinal uses it to log the SQL it runs.
		String path = context.getDatabasePath(dbName).getAbsolutePath();
		FinalDb fdb = DBS.get(path);
		if (fdb == null || !fdb.db.isOpen()) {
			fdb = new FinalDb(context.getApplicationContext().openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
			DBS.put(path, fdb);
		}
		return fdb;
	}

	/** Inserts every field of entity; an id of 0 is left to the table's autoincrement. */
	public boolean save(Object entity) {
		ContentValues values = new ContentValues();
		try {
			for (Field f : fields(entity.getClass())) {
				Object v = f.get(entity);
				if (v == null) {
					values.putNull(f.getName());
				} else if (f.getName().equals("id") && v instanceof Number && ((Number) v).longValue() == 0) {
					continue;
				} else if (v instanceof Boolean) {
					values.put(f.getName(), (Boolean) v);
				} else if (v instanceof Double || v instanceof Float) {
					values.put(f.getName(), ((Number) v).doubleValue());
				} else if (v instanceof Number) {
					values.put(f.getName(), ((Number) v).longValue());
				} else {
					values.put(f.getName(), v.toString());
				}
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		return db.insert(table(entity.getClass()), null, values) != -1;
	}

	/** Every row of clazz's table in insertion order; an empty list when there is none. */
	public <T> List<T> findAll(Class<T> clazz) {
		List<T> list = new ArrayList<T>();
		List<Field> fields = fields(clazz);
		Cursor c = db.query(table(clazz), null, null, null, null, null, "id");
		try {
			Constructor<T> make = clazz.getDeclaredConstructor();
			make.setAccessible(true);
			while (c.moveToNext()) {
				T item = make.newInstance();
				for (Field f : fields) {
					int i = c.getColumnIndex(f.getName());
					if (i < 0 || c.isNull(i)) {
						continue;
					}
					Class<?> t = f.getType();
					if (t == String.class) {
						f.set(item, c.getString(i));
					} else if (t == int.class) {
						f.setInt(item, c.getInt(i));
					} else if (t == long.class) {
						f.setLong(item, c.getLong(i));
					} else if (t == double.class) {
						f.setDouble(item, c.getDouble(i));
					} else if (t == float.class) {
						f.setFloat(item, c.getFloat(i));
					} else if (t == boolean.class) {
						f.setBoolean(item, c.getInt(i) != 0);
					}
				}
				list.add(item);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		} finally {
			c.close();
		}
		return list;
	}

	/** Creates clazz's table if it is missing and returns its name (class name with '.' as '_'). */
	private String table(Class<?> clazz) {
		String name = clazz.getName().replace('.', '_');
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + name + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
		for (Field f : fields(clazz)) {
			if (!f.getName().equals("id")) {
				sql.append(", \"").append(f.getName()).append("\" ").append(sqlType(f.getType()));
			}
		}
		db.execSQL(sql.append(')').toString());
		return name;
	}

	private static List<Field> fields(Class<?> clazz) {
		List<Field> list = new ArrayList<Field>();
		for (Field f : clazz.getDeclaredFields()) {
			if (!Modifier.isStatic(f.getModifiers()) && !f.isSynthetic() && sqlType(f.getType()) != null) {
				f.setAccessible(true);
				list.add(f);
			}
		}
		return list;
	}

	private static String sqlType(Class<?> t) {
		if (t == String.class) {
			return "TEXT";
		} else if (t == int.class || t == long.class || t == boolean.class) {
			return "INTEGER";
		} else if (t == double.class || t == float.class) {
			return "REAL";
		}
		return null;
	}
}

// Stand-in for xUtils 2 (not served by any registry): only the members this app calls.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.NotNull;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Stores entities in the app database "xUtils.db". The table is named by @Table (else the class's
 * simple name), each non-static, non-transient field is a column named by @Column (else the field
 * name), @Id is the integer primary key. Columns hold String, int, long, boolean, double and Date
 * (as milliseconds). A table is created on its first use.
 */
public class DbUtils {
	private static final String DB_NAME = "xUtils.db";
	private static final Map<Context, DbUtils> INSTANCES = new WeakHashMap<Context, DbUtils>();

	private final Context context;
	private final Set<String> createdTables = new HashSet<String>();
	private SQLiteDatabase database;

	private DbUtils(Context context) {
		this.context = context;
	}

	/** One instance for each application, shared by every call. */
	public static synchronized DbUtils create(Context context) {
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		DbUtils db = INSTANCES.get(app);
		if (db == null) {
			db = new DbUtils(app);
			INSTANCES.put(app, db);
		}
		return db;
	}

	/** Inserts the entity; an @Id of 0 is replaced by the key SQLite assigns. */
	public synchronized void save(Object entity) throws DbException {
		Class<?> type = entity.getClass();
		SQLiteDatabase db = open(type);
		ContentValues values = new ContentValues();
		Field idField = null;
		try {
			for (Field field : fields(type)) {
				Object value = field.get(entity);
				if (field.isAnnotationPresent(Id.class)) {
					idField = field;
					if (value == null || ((Number) value).longValue() == 0) {
						continue;
					}
				}
				put(values, columnName(field), value);
			}
			long rowId = db.insertOrThrow(quote(tableName(type)), idField != null ? quote(columnName(idField)) : null, values);
			// The key SQLite assigns is written back into an @Id left at 0. In xUtils 2, save
			// leaves the entity's id untouched, and only saveBindingId sets it.
			if (idField != null && !values.containsKey(columnName(idField))) {
				Class<?> idType = idField.getType();
				if (idType == int.class || idType == Integer.class) {
					idField.set(entity, Integer.valueOf((int) rowId));
				} else {
					idField.set(entity, Long.valueOf(rowId));
				}
			}
		} catch (SQLException | IllegalAccessException | ClassCastException e) {
			throw new DbException(e);
		}
	}

	/** Every stored row of the type, in the order they were saved. */
	public synchronized <T> List<T> findAll(Class<T> entityType) throws DbException {
		// A table that does not exist yet is created here, so a type that was never saved gives an
		// empty list. In xUtils 2, findAll gives null when the table does not exist.
		SQLiteDatabase db = open(entityType);
		List<T> result = new ArrayList<T>();
		try (Cursor cursor = db.rawQuery("SELECT * FROM " + quote(tableName(entityType)), null)) {
			List<Field> fields = fields(entityType);
			while (cursor.moveToNext()) {
				T entity = entityType.getDeclaredConstructor().newInstance();
				for (Field field : fields) {
					int index = cursor.getColumnIndex(columnName(field));
					if (index >= 0) {
						read(cursor, index, field, entity);
					}
				}
				result.add(entity);
			}
		} catch (SQLException | ReflectiveOperationException e) {
			throw new DbException(e);
		}
		return result;
	}

	private SQLiteDatabase open(Class<?> type) throws DbException {
		try {
			if (database == null || !database.isOpen()) {
				database = context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
				createdTables.clear();
			}
			String table = tableName(type);
			if (!createdTables.contains(table)) {
				StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quote(table)).append(" (");
				List<Field> fields = fields(type);
				for (int i = 0; i < fields.size(); i++) {
					Field field = fields.get(i);
					sql.append(i > 0 ? ", " : "").append(quote(columnName(field))).append(' ');
					if (field.isAnnotationPresent(Id.class)) {
						sql.append("INTEGER PRIMARY KEY AUTOINCREMENT");
					} else {
						sql.append(sqlType(field.getType()));
						if (field.isAnnotationPresent(NotNull.class)) {
							sql.append(" NOT NULL");
						}
					}
				}
				database.execSQL(sql.append(')').toString());
				createdTables.add(table);
			}
			return database;
		} catch (SQLException e) {
			throw new DbException(e);
		}
	}

	private static String tableName(Class<?> type) {
		Table table = type.getAnnotation(Table.class);
		return table != null && !table.name().isEmpty() ? table.name() : type.getSimpleName();
	}

	private static String columnName(Field field) {
		Column column = field.getAnnotation(Column.class);
		return column != null && !column.column().isEmpty() ? column.column() : field.getName();
	}

	private static String quote(String name) {
		return '"' + name.replace("\"", "\"\"") + '"';
	}

	private static List<Field> fields(Class<?> type) {
		List<Field> fields = new ArrayList<Field>();
		for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				int modifiers = field.getModifiers();
				if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
					continue;
				}
				field.setAccessible(true);
				fields.add(field);
			}
		}
		return fields;
	}

	private static String sqlType(Class<?> type) throws DbException {
		if (type == String.class) {
			return "TEXT";
		}
		if (type == int.class || type == Integer.class || type == long.class || type == Long.class
				|| type == boolean.class || type == Boolean.class || type == Date.class) {
			return "INTEGER";
		}
		if (type == double.class || type == Double.class) {
			return "REAL";
		}
		throw new DbException("unsupported column type " + type.getName());
	}

	private static void put(ContentValues values, String column, Object value) {
		if (value == null) {
			values.putNull(column);
		} else if (value instanceof String) {
			values.put(column, (String) value);
		} else if (value instanceof Integer) {
			values.put(column, (Integer) value);
		} else if (value instanceof Long) {
			values.put(column, (Long) value);
		} else if (value instanceof Boolean) {
			values.put(column, ((Boolean) value) ? 1 : 0);
		} else if (value instanceof Date) {
			values.put(column, ((Date) value).getTime());
		} else if (value instanceof Double) {
			values.put(column, (Double) value);
		}
	}

	private static void read(Cursor cursor, int index, Field field, Object entity) throws IllegalAccessException {
		Class<?> type = field.getType();
		if (cursor.isNull(index)) {
			if (!type.isPrimitive()) {
				field.set(entity, null);
			}
		} else if (type == String.class) {
			field.set(entity, cursor.getString(index));
		} else if (type == int.class || type == Integer.class) {
			field.set(entity, cursor.getInt(index));
		} else if (type == long.class || type == Long.class) {
			field.set(entity, cursor.getLong(index));
		} else if (type == boolean.class || type == Boolean.class) {
			field.set(entity, cursor.getInt(index) != 0);
		} else if (type == Date.class) {
			field.set(entity, new Date(cursor.getLong(index)));
		} else if (type == double.class || type == Double.class) {
			field.set(entity, cursor.getDouble(index));
		}
	}
}

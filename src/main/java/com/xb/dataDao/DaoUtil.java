/*
 * Builds SQLite schema text and moves values between bean objects and Android database types by
 * reflection over a class and its direct superclass. CreateTable and getTableArray derive column
 * names from fields, setContent fills ContentValues from a bean for writes, and setSong/setSinger
 * fill a bean back from ContentValues or a Cursor row. Every reflective method looks only at
 * fields whose modifiers are exactly private, and takes superclass fields before the class's own,
 * so columns are named after fields and the same field set flows through schema, writes and reads.
 * Only String, int and long fields get columns.
 */
package com.xb.dataDao;

import android.content.ContentValues;
import android.database.Cursor;

import com.xb.bean.NSong;
import com.xb.bean.Singer;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class DaoUtil {
	private static final String TAG = "DaoUtil";

	/**
	 * Names the table after the class's simple name, so NSong gives "create table NSong (...". The
	 * primarykey column always comes first as an autoincrement integer key. A field with that name
	 * is skipped so the column is not declared twice. Fields of other types are left out silently.
	 * getSuperclass must not be null, so cl must not be Object, an interface or a primitive.
	 */
	public static String CreateTable(Class<?> cl, String primarykey) {
		StringBuffer table = new StringBuffer();
		Field[] fields = cl.getDeclaredFields();
		Class<?> scl = cl.getSuperclass();
		String tableName = cl.getSimpleName();
		Field[] sfields = scl.getDeclaredFields();
		table.append("create table " + tableName + " (");
		table.append(primarykey + " integer primary key autoincrement");
		if (sfields.length > 0) {
			for (Field sf : sfields) {
				// Comparing getModifiers() with == matches only fields whose sole modifier is
				// private, so a private static or private final field fails it and gets no column.
				if (sf.getModifiers() == Modifier.PRIVATE && !sf.getName().equals(primarykey)) {
					if (sf.getType() == String.class) {
						table.append(" ," + sf.getName() + " text");
					} else if (sf.getType() == int.class) {
						table.append(" ," + sf.getName() + " integer");
					} else if (sf.getType() == long.class) {
						// long is not a SQLite storage class; a column declared this way gets
						// numeric affinity and still stores 64-bit integers.
						table.append(" ," + sf.getName() + " long");
					}
				}
			}
		}
		// Own fields follow superclass fields. Example: a superclass private String title and a
		// subclass private int plays give "... ,title text ,plays integer );".
		if (fields.length > 0) {
			for (Field f : fields) {
				if (f.getModifiers() == Modifier.PRIVATE && !f.getName().equals(primarykey)) {
					if (f.getType() == String.class) {
						table.append(" ," + f.getName() + " text");
					} else if (f.getType() == int.class) {
						table.append(" ," + f.getName() + " integer");
					} else if (f.getType() == long.class) {
						table.append(" ," + f.getName() + " long");
					}
				}
			}
		}
		table.append(" );");
		return table.toString();
	}

	/**
	 * Matches the two-argument form except that the caller picks the table name, which lets one
	 * class back several tables as DataBase.onCreate does.
	 */
	public static String CreateTable(Class<?> cl, String tableName, String primarykey) {
		StringBuffer table = new StringBuffer();
		Field[] fields = cl.getDeclaredFields();
		Class<?> scl = cl.getSuperclass();
		Field[] sfields = scl.getDeclaredFields();
		table.append("create table " + tableName + " (");
		table.append(primarykey + " integer primary key autoincrement");
		if (sfields.length > 0) {
			for (Field sf : sfields) {
				if (sf.getModifiers() == Modifier.PRIVATE && !sf.getName().equals(primarykey)) {
					if (sf.getType() == String.class) {
						table.append(" ," + sf.getName() + " text");
					} else if (sf.getType() == int.class) {
						table.append(" ," + sf.getName() + " integer");
					} else if (sf.getType() == long.class) {
						table.append(" ," + sf.getName() + " long");
					}
				}
			}
		}
		if (fields.length > 0) {
			for (Field f : fields) {
				if (f.getModifiers() == Modifier.PRIVATE && !f.getName().equals(primarykey)) {
					if (f.getType() == String.class) {
						table.append(" ," + f.getName() + " text");
					} else if (f.getType() == int.class) {
						table.append(" ," + f.getName() + " integer");
					} else if (f.getType() == long.class) {
						table.append(" ," + f.getName() + " long");
					}
				}
			}
		}
		table.append(" );");
		return table.toString();
	}

	/**
	 * Lists exactly-private field names in the same order CreateTable uses. Unlike CreateTable, it
	 * does not drop the primary key field or filter by type, so a field of another type is listed
	 * though no column exists for it.
	 */
	public static String[] getTableArray(Class<?> cl) {
		Field[] fields = cl.getDeclaredFields();
		Class<?> scl = cl.getSuperclass();
		Field[] sfields = scl.getDeclaredFields();
		// The buffer has room for every declared field, but only private ones are stored, so the
		// filled prefix is copied out. Example: 5 superclass and 3 own fields of which 4 are
		// private give a buffer of length 8 and a result of length 4.
		String[] buffer = new String[fields.length + sfields.length];
		int i = 0;
		if (sfields.length > 0) {
			for (Field sf : sfields) {
				if (sf.getModifiers() == Modifier.PRIVATE) {
					buffer[i] = sf.getName();
					i += 1;
				}
			}
		}
		if (fields.length > 0) {
			for (Field f : fields) {
				if (f.getModifiers() == Modifier.PRIVATE) {
					buffer[i] = f.getName();
					i += 1;
				}
			}
		}
		String[] tableArray = new String[i];
		System.arraycopy(buffer, 0, tableArray, 0, i);
		return tableArray;
	}

	/**
	 * Copies field values into initialValues for an insert or update, skipping null and empty values. A
	 * field named "id" is never copied, so the database assigns it. Primitive fields come back
	 * boxed from get, so an int of 0 is still written. Reflection failures are printed and that
	 * field is left out.
	 */
	public static void setContent(ContentValues initialValues, NSong song) {
		Class<? extends NSong> cl = song.getClass();
		Field[] fields = cl.getDeclaredFields();
		Class<?> scl = cl.getSuperclass();
		Field[] sfields = scl.getDeclaredFields();
		// read properties of super class first
		if (sfields.length > 0) {
			for (Field sf : sfields) {
				if (sf.getModifiers() == Modifier.PRIVATE) {
					try {
						sf.setAccessible(true);
						// A null or empty string leaves its key absent, so an update built from
						// these values leaves that column unchanged rather than clearing it.
						if (sf.get(song) != null && !"".equals(sf.get(song)) && !sf.getName().equals("id")) {
							// These are separate ifs, but the types exclude each other, so at most
							// one put runs; fields of other types are not written.
							if (sf.getType() == String.class)
								initialValues.put(sf.getName(), (String) sf.get(song));
							if (sf.getType() == int.class)
								initialValues.put(sf.getName(), (Integer) sf.get(song));
							if (sf.getType() == long.class)
								initialValues.put(sf.getName(), (Long) sf.get(song));
						}

					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}
				}
			}
		}
		if (fields.length > 0) {
			for (Field f : fields) {
				if (f.getModifiers() == Modifier.PRIVATE) {
					try {
						f.setAccessible(true);
						if (f.get(song) != null && !"".equals(f.get(song)) && !f.getName().equals("id")) {
							if (f.getType() == String.class)
								initialValues.put(f.getName(), (String) f.get(song));
							if (f.getType() == int.class)
								initialValues.put(f.getName(), (Integer) f.get(song));
							if (f.getType() == long.class)
								initialValues.put(f.getName(), (Long) f.get(song));
						}
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Follows the NSong overload, applied to a Singer: "id" is never copied, null and empty
	 * strings are skipped, and only String, int and long fields are written.
	 */
	public static void setContent(ContentValues initialValues, Singer singer) {
		Class<? extends Singer> cl = singer.getClass();
		Field[] fields = cl.getDeclaredFields();
		Class<?> scl = cl.getSuperclass();
		Field[] sfields = scl.getDeclaredFields();
		// read properties of super class first
		if (sfields.length > 0) {
			for (Field sf : sfields) {
				if (sf.getModifiers() == Modifier.PRIVATE) {
					try {
						sf.setAccessible(true);
						if (sf.get(singer) != null && !"".equals(sf.get(singer)) && !sf.getName().equals("id")) {
							if (sf.getType() == String.class)
								initialValues.put(sf.getName(), (String) sf.get(singer));
							if (sf.getType() == int.class)
								initialValues.put(sf.getName(), (Integer) sf.get(singer));
							if (sf.getType() == long.class)
								initialValues.put(sf.getName(), (Long) sf.get(singer));
						}

					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}
				}
			}
		}
		if (fields.length > 0) {
			for (Field f : fields) {
				if (f.getModifiers() == Modifier.PRIVATE) {
					try {
						f.setAccessible(true);
						if (f.get(singer) != null && !"".equals(f.get(singer)) && !f.getName().equals("id")) {
							if (f.getType() == String.class)
								initialValues.put(f.getName(), (String) f.get(singer));
							if (f.getType() == int.class)
								initialValues.put(f.getName(), (Integer) f.get(singer));
							if (f.getType() == long.class)
								initialValues.put(f.getName(), (Long) f.get(singer));
						}
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Writes initialValues back into every exactly-private field by name, with no type check.
	 * ContentValues.get returns null for a missing key. A null sets a String field to null, but
	 * Field.set of null into an int or long throws IllegalArgumentException, which is printed and
	 * leaves the field as it was. A value that cannot be unwrapped to the field's type fails the
	 * same way.
	 */
	public static void setSong(ContentValues initialValues, NSong song) {
		Class<? extends NSong> cl = song.getClass();
		Field[] fields = cl.getDeclaredFields();
		Class<?> scl = cl.getSuperclass();
		Field[] sfields = scl.getDeclaredFields();
		// set properties of super class first
		if (sfields.length > 0) {
			for (Field sf : sfields) {
				if (sf.getModifiers() == Modifier.PRIVATE) {
					try {
						sf.setAccessible(true);
						sf.set(song, initialValues.get(sf.getName()));
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}
				}
			}
		}
		if (fields.length > 0) {
			for (Field f : fields) {
				if (f.getModifiers() == Modifier.PRIVATE) {
					try {
						f.setAccessible(true);
						f.set(song, initialValues.get(f.getName()));
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Reads the cursor's current row, so the caller must first move it onto a row. Each column is
	 * looked up by field name, so the row must carry a column for every exactly-private String,
	 * int or long field, as tables from CreateTable do. A missing column gives index -1, and the
	 * read that follows raises no exception caught here.
	 */
	public static void setSong(Cursor cur, NSong song) {
		Class<? extends NSong> cl = song.getClass();
		Field[] fields = cl.getDeclaredFields();
		Class<?> scl = cl.getSuperclass();
		Field[] sfields = scl.getDeclaredFields();
		// set properties of super class first
		if (sfields.length > 0) {
			for (Field sf : sfields) {
				if (sf.getModifiers() == Modifier.PRIVATE) {
					try {
						sf.setAccessible(true);

						// int is tested before String and long; fields of any other type keep
						// their current values.
						if (sf.getType() == int.class) {
							sf.set(song, cur.getInt(cur.getColumnIndex(sf.getName())));
						} else if (sf.getType() == String.class) {
							sf.set(song, cur.getString(cur.getColumnIndex(sf.getName())));
						} else if (sf.getType() == long.class)
							sf.set(song, cur.getLong(cur.getColumnIndex(sf.getName())));

					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}
				}
			}
		}
		if (fields.length > 0) {
			for (Field f : fields) {
				if (f.getModifiers() == Modifier.PRIVATE) {
					try {
						f.setAccessible(true);
						if (f.getType() == int.class) {
							f.set(song, cur.getInt(cur.getColumnIndex(f.getName())));
						} else if (f.getType() == String.class) {
							f.set(song, cur.getString(cur.getColumnIndex(f.getName())));
						} else if (f.getType() == long.class)
							f.set(song, cur.getLong(cur.getColumnIndex(f.getName())));
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Applies the reading rules of setSong(Cursor, NSong) to a Singer: the cursor must be on a row
	 * whose column names match the Singer and superclass field names.
	 */
	public static void setSinger(Cursor cur, Singer singer) {
		Class<? extends Singer> cl = singer.getClass();
		Field[] fields = cl.getDeclaredFields();
		Class<?> scl = cl.getSuperclass();
		Field[] sfields = scl.getDeclaredFields();
		// set properties of super class first
		if (sfields.length > 0) {
			for (Field sf : sfields) {
				if (sf.getModifiers() == Modifier.PRIVATE) {
					try {
						sf.setAccessible(true);

						if (sf.getType() == int.class) {
							sf.set(singer, cur.getInt(cur.getColumnIndex(sf.getName())));
						} else if (sf.getType() == String.class) {
							sf.set(singer, cur.getString(cur.getColumnIndex(sf.getName())));
						} else if (sf.getType() == long.class)
							sf.set(singer, cur.getLong(cur.getColumnIndex(sf.getName())));

					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}
				}
			}
		}
		if (fields.length > 0) {
			for (Field f : fields) {
				if (f.getModifiers() == Modifier.PRIVATE) {
					try {
						f.setAccessible(true);
						if (f.getType() == int.class) {
							f.set(singer, cur.getInt(cur.getColumnIndex(f.getName())));
						} else if (f.getType() == String.class) {
							f.set(singer, cur.getString(cur.getColumnIndex(f.getName())));
						} else if (f.getType() == long.class)
							f.set(singer, cur.getLong(cur.getColumnIndex(f.getName())));
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * IF EXISTS makes the statement a no-op when the table is absent, so onUpgrade can run it
	 * whatever tables exist.
	 */
	public static String getDropTable(String tableName) {
		return "DROP TABLE IF EXISTS " + tableName;
	}
}

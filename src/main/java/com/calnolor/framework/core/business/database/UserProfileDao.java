/*
 * Maps UserProfile objects to the user_profile table for greenDAO. It creates and drops the table,
 * binds fields to statement parameters, reads rows back from cursors, and copies the row id onto
 * the entity after insert. Eight columns in a fixed order tie these together: _id, then NAME,
 * AVATAR, GENDER, MOBILE_PHONE, ADDRESS, EMAIL, TOKEN. They match Properties ordinals 0 to 7, bind
 * indices 1 to 8 and cursor offsets offset+0 to offset+7, so a new column must be added to all of
 * them at the same position.
 */
package com.calnolor.framework.core.business.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class UserProfileDao extends AbstractDao<UserProfile, Long> {

    public static final String TABLENAME = "user_profile";

    public static class Properties {
        /**
         * Ordinal 0 and the true flag make userId the primary key, stored as _id.
         */
        public final static Property UserId = new Property(0, Long.class, "userId", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Avatar = new Property(2, String.class, "avatar", false, "AVATAR");
        public final static Property Gender = new Property(3, String.class, "gender", false, "GENDER");
        public final static Property Mobile_phone = new Property(4, String.class, "mobile_phone", false, "MOBILE_PHONE");
        public final static Property Address = new Property(5, String.class, "address", false, "ADDRESS");
        public final static Property Email = new Property(6, String.class, "email", false, "EMAIL");
        public final static Property Token = new Property(7, String.class, "token", false, "TOKEN");
    }


    public UserProfileDao(DaoConfig config) {
        super(config);
    }

    public UserProfileDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * 创建数据库表
     */
    public static void createTable(Database db, boolean clear) {
        // With clear true, IF NOT EXISTS is added so an existing table is kept; with false, a
        // repeated call fails. For example, clear true yields CREATE TABLE IF NOT EXISTS
        // "user_profile" ( followed by the eight columns.
        String constraint = clear ? "IF NOT EXISTS " : "";
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE ").append(constraint).append("\"")
                .append(TABLENAME).append("\" (");
        //主键 userId（服务端用户 id）
        builder.append("\"_id\" INTEGER PRIMARY KEY ,");
        // Unlike user_message, _id here has no AUTOINCREMENT. A supplied userId is stored as
        // given, and a null one gets the next free rowid, which can reuse the id of a deleted
        // highest row.
        builder.append("\"NAME\" TEXT,");
        builder.append("\"AVATAR\" TEXT,");
        builder.append("\"GENDER\" TEXT,");
        builder.append("\"MOBILE_PHONE\" TEXT,");
        builder.append("\"ADDRESS\" TEXT,");
        builder.append("\"EMAIL\" TEXT,");
        // No unique index follows, so every column except _id may repeat across rows.
        builder.append("\"TOKEN\" TEXT);");
        db.execSQL(builder.toString());
    }

    /**
     * 删除表
     */
    public static void dropTable(Database db, boolean isExit) {
        // isExit true adds IF EXISTS so that a missing table is not an error.
        String sql = "DROP TABLE " + (isExit ? "IF EXISTS " : "") + "\"" +
                TABLENAME + "\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserProfile entity) {
        // Clearing first means a null field, which is skipped below, binds as NULL instead of
        // keeping a value from the previous use of the statement.
        stmt.clearBindings();

        Long userId = entity.getUserId();
        if (userId != null) {
            // When userId is null, parameter 1 stays unbound and SQLite picks the key; when it is
            // set, the given id becomes the key.
            stmt.bindLong(1, userId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(3, avatar);
        }

        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(4, gender);
        }

        String mobile_phone = entity.getMobile_phone();
        if (mobile_phone != null) {
            // Position 5 is mobile_phone, which is Properties ordinal 4 plus one.
            stmt.bindString(5, mobile_phone);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(6, address);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(7, email);
        }

        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(8, token);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserProfile entity) {
        // Mirror of the DatabaseStatement overload for the Android SQLiteStatement type; keep both
        // identical.
        stmt.clearBindings();

        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(1, userId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(3, avatar);
        }

        String gender = entity.getGender();
        if (gender != null) {
            stmt.bindString(4, gender);
        }

        String mobile_phone = entity.getMobile_phone();
        if (mobile_phone != null) {
            stmt.bindString(5, mobile_phone);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(6, address);
        }

        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(7, email);
        }

        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(8, token);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first column at offset, returning null when _id is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserProfile readEntity(Cursor cursor, int offset) {
        // Every column, _id included, is null-checked, so a NULL cell becomes a null field rather
        // than 0. The arguments follow the constructor's column order.
        UserProfile entity = new UserProfile( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // userId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // avatar
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // gender
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // mobile_phone
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // address
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // email
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // token
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserProfile entity, int offset) {
        // Refills an existing instance from the same offsets, overwriting every field, including
        // those that come back NULL.
        entity.setUserId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAvatar(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGender(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMobile_phone(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAddress(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setEmail(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setToken(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(UserProfile entity, long rowId) {
        // Copies the insert's row id into userId; since _id is an INTEGER PRIMARY KEY, the row id
        // is the stored key. For example, inserting with a null userId that SQLite numbers 7
        // leaves the entity with userId 7.
        entity.setUserId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserProfile entity) {
        // A null entity gives a null key instead of an error.
        if (entity != null) {
            return entity.getUserId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserProfile entity) {
        // A null userId means the entity has no key yet.
        return entity.getUserId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

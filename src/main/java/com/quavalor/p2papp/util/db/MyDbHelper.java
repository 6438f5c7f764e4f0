/*
 * Defines the schema of the local SQLite database zss1 at version 1. The first time the database
 * is opened, it creates four tables, t_user, user_category, t_category and t_img, each keyed by a
 * text _id.
 */
package com.quavalor.p2papp.util.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MyDbHelper extends SQLiteOpenHelper{
	
	public static final String TABLENAME0 = "t_user";
	public static final String TABLENAME1 = "savedInputUserName";
	public static final String TABLENAME2 = "t_category";
	public static final String TABLENAME3 = "t_img";
	public static final String TABLENAME4 = "user_category";
	
	public MyDbHelper(Context context) {
		// Uses the default cursor factory; raising the version number makes SQLiteOpenHelper call
		// onUpgrade on the next open.
		super(context, "zss1", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table "+TABLENAME0+"(_id varchar(32) primary key,userName varchar(50)," +
				"status varchar(5));");
		db.execSQL("create table "+TABLENAME4+"(_id varchar(32) primary key," +
				"user_id varchar(32),category_id varchar(32));");
		db.execSQL("create table "+TABLENAME2+"(_id varchar(32) primary key," +
				"categoryName varchar(30));");
		db.execSQL("create table "+TABLENAME3+"(_id varchar(32) primary key," +
				"url varchar(50),category_id varchar(32),user_id varchar(32),status integer);");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}

}

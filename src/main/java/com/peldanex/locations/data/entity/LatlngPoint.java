/*
 * Room maps each object to one row of latlng_point: a user's position on a given day, keyed by a
 * generated id.
 */
package com.peldanex.locations.data.entity;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 缓存的轨迹点，date为yyyy-MM-dd
 */
@Entity(tableName = "latlng_point")
public class LatlngPoint {
    @PrimaryKey(autoGenerate = true)
    public long id;
    public String username;
    public String date;
    public double lat;
    public double lng;
}

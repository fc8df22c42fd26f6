/*
 * Room queries for cached track points: reads one user's points for one date in id order, and
 * batch-inserts new points.
 */
package com.peldanex.locations.data.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.peldanex.locations.data.entity.LatlngPoint;

import java.util.List;

@Dao
public interface LatlngPointDao {

    @Query("SELECT * FROM latlng_point WHERE username = :username AND date = :date ORDER BY id")
    List<LatlngPoint> findList(String username, String date);

    @Insert
    void insert(List<LatlngPoint> points);
}

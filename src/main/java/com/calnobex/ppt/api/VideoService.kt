/*
 * Declares two suspend Retrofit GET calls: one loads a video list by pid, the other loads one
 * video's data by vid.
 */
package com.calnobex.ppt.api

import com.calnobex.ppt.entity.VideoData
import com.calnobex.ppt.entity.VideoListData

import retrofit2.http.GET
import retrofit2.http.Query

interface VideoService {
    @GET("getVideos")
    suspend fun getVideoList(@Query("pid") pid: String): VideoListData

    @GET("getVideoUrl")
    suspend fun getVideoUrl(@Query("vid") vid: String): VideoData
}

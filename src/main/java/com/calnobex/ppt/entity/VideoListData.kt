/*
 * Models a nested response where code and msg wrap a SearchData holding a total and a list of
 * VideoDetail records.
 */
package com.calnobex.ppt.entity

data class VideoListData(val code: Int, val msg: String, val data: SearchData) {

    data class SearchData(val total: Int, val search_lists: List<VideoDetail>)

    /**
     * Only title is var, so it alone can change after creation.
     */
    data class VideoDetail(val id: Int, val desc: String, val create_time: String, val status: Int,
                           val img: String, val img_oss_id: String, val url: String, val pid: String, val vid: String, var title: String, val badge: String)

}

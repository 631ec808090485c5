package com.velvevo.business.erp

import com.velvevo.http.NetworkCallbackImpl
import com.velvevo.pub.BasePresenter
import com.velvevo.pub.DownloadFileType
import com.velvevo.pub.NetworkProgressListener
import com.velvevo.pub.util.PUBLIC_APPLICATION
import com.velvevo.pub.util.PUBLIC_NETWORK_MANAGER
import com.velvevo.pub.util.hashByString

/**
 * Description:培训课程（详情、播放记录、PDF下载）
 */
class TrainPresenter : BasePresenter<TrainView>() {

    /** 课程详情: the courseware coursewareId under the category parentId. */
    fun trainCoursewareDetail(url: String, parentId: String, coursewareId: String) {
        val map = hashMapOf("parentId" to parentId, "coursewareId" to coursewareId)
        PUBLIC_NETWORK_MANAGER.post(this, url, map, BeanCallback<CoursewareBean>(
            typeOf<CoursewareBean>(), { mvpView.trainCoursewareDetailSuccess(it) }, {}, true, activity
        ))
    }

    /** 播放记录: one span of watching or reading, from beginTime to endTime. */
    fun uploadRecordLog(url: String, coursewareId: String, beginTime: String, endTime: String) {
        val map = hashMapOf("coursewareId" to coursewareId, "beginTime" to beginTime, "endTime" to endTime)
        PUBLIC_NETWORK_MANAGER.post(this, url, map, NetworkCallbackImpl(false, activity))
    }

    /**
     * 下载pdf: fetches url into the app's files folder (named by the url's hash); the listener
     * follows it, and the view gets the file's path once it is there.
     */
    fun downloadPdf(url: String, listener: NetworkProgressListener) {
        val path = "${PUBLIC_APPLICATION.getExternalFilesDir(null)!!.absolutePath}/${hashByString(url)}.pdf"
        PUBLIC_NETWORK_MANAGER.downloadFile(PUBLIC_APPLICATION, url, object : NetworkProgressListener by listener {
            override fun onSuccess() {
                listener.onSuccess()
                mvpView.trainDownloadPdfSuccess(path)
            }
        }, path, DownloadFileType.DOWNLOAD_FILE_OTHER)
    }

    /** 取消下载: stops the download of url, if one runs. */
    fun cancelDownloading(url: String) {
        PUBLIC_NETWORK_MANAGER.cancelTag(url)
    }
}

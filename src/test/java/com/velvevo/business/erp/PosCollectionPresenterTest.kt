/*
 * Checks two PosCollectionPresenter lookups started together. The external detail sends its id as
 * id. The coupon list sends page 1 of 20 with the status filter and comes back with face values as
 * strings. The wait ends only once both callbacks have delivered.
 */
package com.velvevo.business.erp

import com.erp.aq.yxx.StandIn
import com.erp.aq.yxx.awaitMain
import com.velvevo.pub.bean.PageDataBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PosCollectionPresenterTest {
    private val base = "http://api.shop.example/fcbapp_v2/pos/"
    private val server = StandIn.server
    private val presenter = PosCollectionPresenter()

    @Before
    fun clear() = server.clear()

    @Test
    fun externalDetailAndCouponPagesArriveParsed() {
        var external: ExternalBean? = null
        var coupons: PageDataBean<CouponPosBean>? = null
        presenter.getExternalDetail(base + "external/detail/", "e1") { external = it }
        // pageIndex 1 and pageSize 20 are added although only the status is passed.
        presenter.couponDetail(base + "coupon/list/", status = "1", isShowDialog = false) { coupons = it }
        awaitMain { external != null && coupons != null }

        assertNotNull(external)
        assertEquals(mapOf("id" to "e1"), server.last("external/detail")!!.params)
        assertEquals(listOf("10.00", "5.00"), coupons!!.list!!.map { it.faceValue })
        assertEquals(mapOf("pageIndex" to "1", "pageSize" to "20", "status" to "1"), server.last("coupon/list")!!.params)
    }
}

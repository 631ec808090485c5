/*
 * Calls DataPresenter's dashboard and filter lookups together and waits until every callback has
 * delivered, then checks the parsed beans. One test replaces the reply for a single path to reach
 * the failure callback. The calls take only flags and lambdas, with no URL, so each request path
 * is chosen by the presenter itself.
 */
package com.velvevo.business.erp

import com.erp.aq.yxx.StandIn
import com.erp.aq.yxx.awaitMain
import com.erp.aq.yxx.withStandInReplies
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataPresenterTest {
    private val server = StandIn.server
    private val presenter = DataPresenter()

    @Before
    fun clear() = server.clear()

    @Test
    fun theDashboardCallsDeliverTheMonthBrandAndDeptFigures() {
        var month: SaleCurrentMonthBean? = null
        var brands: List<SaleBrandBean>? = null
        var depts: List<SaleDeptBean>? = null
        // All three requests start before the wait, and the wait ends only once all three results
        // are set.
        presenter.getDataAll(false) { month = it }
        presenter.getSaleBrand(false) { brands = it }
        presenter.getSaleDept(false) { depts = it }
        awaitMain { month != null && brands != null && depts != null }

        assertEquals("5600.00", month!!.monthSaleAmount)
        assertEquals("-3.2", month!!.ringRatio)
        assertEquals(2, brands!!.size)
        // A dept without a code parses to null, not to an empty string.
        assertEquals(listOf("S001", null), depts!!.map { it.deptCode })
        // saleRatio keeps the server's text, percent sign included.
        assertEquals("64.29%", depts!![0].saleRatio)
    }

    @Test
    fun theFilterLookUpsDeliverIdsAndNames() {
        var properties: List<PropertyBean>? = null
        var districts: List<districtBean>? = null
        var categories: List<CategoryBean>? = null
        var performances: List<PerformanceBean>? = null
        presenter.getPropertyData { properties = it }
        presenter.getDistrictData { districts = it }
        presenter.getCategoryData { categories = it }
        presenter.getPerformanceData { performances = it }
        awaitMain { properties != null && districts != null && categories != null && performances != null }

        assertEquals(listOf("直营", "加盟"), properties!!.map { it.name })
        // The property lookup asks for page 1 with Int.MAX_VALUE rows, so the whole list arrives
        // in one page.
        assertEquals(mapOf("pageIndex" to "1", "pageSize" to Int.MAX_VALUE.toString()), server.last("analysis/so/property")!!.params)
        assertEquals(listOf("11", "12"), districts!!.map { it.id })
        assertEquals("A类店", categories!!.single().name)
        assertEquals(listOf("达标", "未达标"), performances!!.map { it.name })
    }

    @Test
    fun aListCallsFailureWhenTheServerAnswersAnError() {
        var failed = false
        // Inside the block only this path answers with status 1 and null data, which must count as
        // failure.
        withStandInReplies(mapOf("fcbapp_v2/analysis/dc/so/sale/detail" to """{"status": 1, "message": "统计中", "data": null}""")) {
            presenter.getSoSaleDetailList(false, successCallback = {}, failure = { failed = true })
            // The wait itself is the check: the test passes once failed turns true.
            awaitMain { failed }
        }
    }
}

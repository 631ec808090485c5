/*
 * Drives DirectSendOrderPresenter through its list, detail, edit, delete, settle and order-line
 * calls. The view turns each callback into a short string, so the whole sequence of results is
 * compared as one list. Each call is followed by await on the running count, so requests reach the
 * server in a fixed order and last() finds the intended one. Params are checked as sent, including
 * the JSON arrays built for changing a line's quantity and for deleting lines.
 */
package com.velvevo.business.erp

import com.erp.aq.yxx.StandIn
import com.erp.aq.yxx.awaitMain
import com.velvevo.pub.bean.PageDataBean
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DirectSendOrderPresenterTest {
    /**
     * Most calls append their action path to this base.
     */
    private val host = "https://app.example/fcbapp_v2/order/supplier/"
    private val server = StandIn.server
    private val calls = mutableListOf<String>()
    private val presenter = DirectSendOrderPresenter().apply {
        attachView(object : DirectSendOrderView {
            override fun dsOrderListSuccess(dataBean: PageDataBean<DSOrderListBean>) {
                calls += "list:" + dataBean.list!!.joinToString { it.code }
            }

            override fun dsOrderDetailSuccess(directOrderDetailBean: DirectOrderDetailBean) {
                calls += "detail:" + directOrderDetailBean.orderCode
            }

            override fun orderUpdateSuccess() {
                calls += "update"
            }

            override fun orderDelOrBackSuccess() {
                calls += "delOrBack"
            }

            override fun orderSettlementSuccess() {
                calls += "settle"
            }

            override fun orderDetailListSuccess(list: List<ProductBean>) {
                calls += "lines:" + list.joinToString { it.id }
            }

            override fun orderProNumSuccess(proNum: String, position: Int) {
                calls += "qty:$proNum@$position"
            }

            override fun orderProDeleteSuccess(detailIdList: List<String>) {
                calls += "deleted:$detailIdList"
            }
        })
    }

    @Before
    fun clear() = server.clear()

    /**
     * Waits until at least count callbacks have arrived. The count runs on over the whole test,
     * not per call.
     */
    private fun await(count: Int) = awaitMain { calls.size >= count }

    @Test
    fun listWidensTheDatesToWholeDaysAndLeavesEmptyFiltersOut() {
        var page: PageDataBean<DSOrderListBean>? = null
        // Only sendType, the two dates and status are given; the other filters stay unset.
        presenter.dsOrderList("https://orders.example/fcbapp_v2/order/supplier/list/", 1, sendType = "2",
            begDate = "2026-12-01", endDate = "2026-12-02", status = "2", isShowDialog = false) { page = it }
        await(1)

        // The view joins the order codes with a comma and a space.
        assertEquals(listOf("list:DS2026120001, DS2026120002"), calls)
        assertEquals(2, page!!.dataCount)
        // The begin date gets 00:00:00 and the end date 23:59:59 appended, so both days are
        // covered in full. pageSize 20 is sent although it is not passed.
        assertEquals(mapOf("pageIndex" to "1", "pageSize" to "20", "sendType" to "2", "begDate" to "2026-12-01 00:00:00",
            "endDate" to "2026-12-02 23:59:59", "status" to "2"), server.last("order/supplier/list")!!.params)
    }

    @Test
    fun detailUpdateDeleteUndoAndSettleEachReachTheView() {
        var settled = false
        // Each step waits for its own callback before the next one starts, which keeps the calls
        // list in step order.
        presenter.orderDetail(host + "detail/", "9001", false)
        await(1)
        presenter.orderDetailUpdate(host + "update/", "9001", "P-1", "备注")
        await(2)
        presenter.orderDeleteOrBack(host + "delete/", "9001")
        await(3)
        // Delete and undo use the same method with different URLs, and both report
        // orderDelOrBackSuccess.
        presenter.orderDeleteOrBack(host + "undo/", "9001")
        await(4)
        // true is sent as the onlinePay param in string form, and the lambda reports the
        // settlement apart from the view.
        presenter.orderSettlement("http://api.example/fcbapp_v2/order/supplier/send/", "9001", "P-1", "备注", true) { settled = true }
        await(5)

        assertEquals(listOf("detail:DS2026120001", "update", "delOrBack", "delOrBack", "settle"), calls)
        assertEquals(true, settled)
        // Detail sends the order as id, while update and undo send it as orderId.
        assertEquals(mapOf("id" to "9001"), server.last("supplier/detail")!!.params)
        assertEquals(mapOf("orderId" to "9001", "provOrderNo" to "P-1", "description" to "备注"), server.last("supplier/update")!!.params)
        assertEquals(mapOf("orderId" to "9001"), server.last("supplier/undo")!!.params)
        assertEquals("true", server.last("supplier/send")!!.params["onlinePay"])
    }

    @Test
    fun orderLinesListChangeQuantityAndDelete() {
        presenter.dsOrderDetailList(host + "detail/list/", "9001", isShowDialog = false)
        await(1)
        // The arguments are order 9001, line d1, quantity 5 and list position 0. The position
        // comes back to the view, which records it as qty:5@0.
        presenter.orderDetailDsNum(host + "detail/qty/", "9001", "d1", "5", 0, false)
        await(2)
        presenter.orderProDelete(host + "detail/delete/", "9001", listOf("d1", "d2"))
        await(3)

        assertEquals(listOf("lines:d1, d2", "qty:5@0", "deleted:[d1, d2]"), calls)
        // details is a JSON array in string form, with one object per changed line carrying its id
        // and new quantity.
        val qty = JSONArray(server.last("detail/qty")!!.params["details"] as String).getJSONObject(0)
        assertEquals("d1", qty.getString("orderDetailId"))
        assertEquals("5", qty.getString("orderDetailQty"))
        // Delete sends one object per line id, in the order given.
        val deleted = JSONArray(server.last("detail/delete")!!.params["details"] as String)
        assertEquals(listOf("d1", "d2"), (0 until deleted.length()).map { deleted.getJSONObject(it).getString("orderDetailId") })
    }
}

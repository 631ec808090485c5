package com.erp.velvevo.velvevo.activity

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.RadioButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.velvevo.application.base.helper.viewpager.initViewPager
import com.velvevo.business.erp.HomeProductPresenter
import com.velvevo.business.erp.HomeProductView
import com.velvevo.business.erp.MessagePresenter
import com.velvevo.business.erp.PosterBean
import com.velvevo.pub.util.jumpNewPage
import com.velvevo.pub.util.showToast
import com.erp.aiqin.aiqin.activity.home.gotoADDetail2Activity
import com.erp.aiqin.aiqin.activity.home.gotoProDirectDetailActivity
import com.erp.aiqin.aiqin.activity.mine.CouponsActivity
import com.erp.velvevo.velvevo.activity.mine.gotoWebviewActivity
import com.erp.aiqin.aiqin.activity.msg.jumpPushMsgDetail
import com.erp.velvevo.velvevo.base.BaseActivity
import com.erp.aiqin.aiqin.fragment.DataFragment
import com.erp.aiqin.aiqin.fragment.DataMinAppFragment
import com.erp.aiqin.aiqin.fragment.Home2Fragment
import com.erp.aiqin.aiqin.fragment.MineFragment
import com.erp.aiqin.aiqin.fragment.TypeFragment
import com.erp.aiqin.aiqin.fragment.cart.CartFragment
import com.erp.velvevo.velvevo.util.InputClickListener
import com.erp.velvevo.velvevo.util.createHomeDialog
import com.erp.velvevo.velvevo.util.getCartNum
import com.erp.aiqin.aiqin.util.setBuryingPoint
import com.erp.aq.yxx.R
import com.tencent.android.tpush.XGPushShowedResult
import kotlinx.android.synthetic.main.activity_main.*

/**
 * 主页面
 * 首页，分类，购物车，报表，个人页面
 *
 */
class MainActivity : BaseActivity(), HomeProductView {

	fun translationY(istranslateUp: Boolean = false) {
		val scrollHeight = findViewById<Guideline>(R.id.guide0).y
		val marginHeight = findViewById<Guideline>(R.id.guide1).y
		// An upward move uses guide1's y and the default uses guide0's y; the view is moved up by
		// that many pixels.
		val translateHeight = if (istranslateUp) marginHeight else scrollHeight
		// Calls made within 200 ms of the previous animation return here, so repeated taps on the
		// back-to-top area start no new animation.
		if (!isTranslating)
			return
		findViewById<ConstraintLayout>(R.id.main_transfer_cl)
				.animate()
				.translationY(-translateHeight)
				.setDuration(200)
				.setInterpolator(AccelerateInterpolator())
				.withLayer()
				.start()
		isTranslating = false
		//防抖， 防止快速点击回顶部
		Handler().postDelayed(object : Runnable {
			override fun run() {
				isTranslating = true
			}
		}, 200)
	}

	var isTranslating: Boolean = true

	private var exitTime: Long = 0
	private lateinit var mDialog: Dialog
	private val homeProductPresenter = HomeProductPresenter()
	private val mMessagePresenter = MessagePresenter()

	private val homeFragment = Home2Fragment()
	private val typeFragment = TypeFragment()
	private var o2oStatus = false
	private val cartFragment = CartFragment()

	private lateinit var dataFragment: DataFragment
	private val mineFragment = MineFragment()
	private lateinit var minAppFragment: DataMinAppFragment
	private var mPushMsgCount = 0
	private var mIsCompleted = false

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		changeTransparent()
		setContentView(R.layout.activity_main)
		setMainActivityIsActive(true)
		initData()
		initCartNum()
		homeProductPresenter.attachView(this)
		mMessagePresenter.attachView(this)

		//避免每次重新创建都弹框
		if (null != savedInstanceState) {
			// onSaveInstanceState always writes "loadEvent", so a recreated activity skips the
			// poster request and the dialog does not pop up again.
			if ("loadEvent" != savedInstanceState!!.getString("eventTag", "")) {
				loadHomeDialogEvent()
			}
		} else {
			loadHomeDialogEvent()
		}
		setBuryingPoint("1", "3", 0, "")

	}

	private fun initData() {
		o2oStatus = false
		arrayListOf(
				navigation_home, navigation_type, navigation_cart, navigation_data, navigation_mine
		)
		dataFragment = DataFragment()
		minAppFragment = DataMinAppFragment()
		//viewPager切换监听，刷新消息数并只在首页显示回顶部区域
		viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
			override fun onPageScrollStateChanged(state: Int) {}
			override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
			override fun onPageSelected(position: Int) {
				loadPushMsgCount()
                // The back-to-top area is shown only on page 0, the home page.
                translation_cl.visibility = if (position == 0) View.VISIBLE else View.GONE
			}
		})
		// 各fragment创建完成后加载消息数并注册推送
		supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
			override fun onFragmentActivityCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
				super.onFragmentActivityCreated(fm, f, savedInstanceState)
				if (homeFragment.isInitViewCompleted
						&& typeFragment.isInitViewCompleted
						&& cartFragment.isInitViewCompleted
						&& (if (o2oStatus) minAppFragment.isInitViewCompleted else dataFragment.isInitViewCompleted && mineFragment.isInitViewCompleted && !mIsCompleted)) {
					// This must be set before loadPushMsgCount; changeMsgUi drops the count while
					// mIsCompleted is false.
					mIsCompleted = true
					loadPushMsgCount()
					registPush()
				}
			}
		}, false)
	}

	private fun registPush() {
		Thread(PushRegistrationRunnable).start()
	}

	override fun onDestroy() {
		super.onDestroy()
		homeProductPresenter.detachView()
		mMessagePresenter.detachView()
	}

	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		outState.putString("eventTag", "loadEvent")
	}

	override fun doTimeTask() {
		if (o2oStatus) {
			navigation_youxuan.visibility = View.VISIBLE
			navigation_data.visibility = View.GONE
		} else {
			navigation_youxuan.visibility = View.GONE
			navigation_data.visibility = View.VISIBLE
		}

		//为viewpager添加fragment
		val fragments = if (o2oStatus) arrayListOf<Fragment>(homeFragment, typeFragment, cartFragment, minAppFragment, mineFragment) else arrayListOf<Fragment>(homeFragment, typeFragment, cartFragment, dataFragment, mineFragment)
		val radioButtons = if (o2oStatus) arrayListOf(navigation_home, navigation_type, navigation_cart, navigation_youxuan, navigation_mine)
		else arrayListOf(navigation_home, navigation_type, navigation_cart, navigation_data, navigation_mine)
		viewPager.initViewPager(navigation, supportFragmentManager, fragments, radioButtons)

		initRadioButton(radioButtons)
		// 接收通知消息
		intent.getStringExtra("message_page")?.run {
			// "1" only marks the message as read; any other value opens the message detail page.
			// The extras read with !! throw if they are missing.
			if (this == "1") {
				val messageId = intent.getStringExtra("push_message_id")!!
				val messageType = intent.getStringExtra("message_type")!!
				mMessagePresenter.changeMsgReadStatus(msgId = messageId, msgType = messageType)
			} else {// 消息通知跳转页
				jumpPushMsgDetail(this@MainActivity,
						intent.getStringExtra("push_message_id")!!,
						intent.getStringExtra("message_type")!!,
						this,
						intent.getStringExtra("message_page_id")!!,
						intent.getStringExtra("message_supplier_id")!!,
						intent.extras!!)
			}
		}
	}

	override fun onNewIntent(intent: Intent?) {
		super.onNewIntent(intent)
		viewPager.currentItem = 0
		homeFragment.loadHomeProduct(false)
	}

	private fun loadHomeDialogEvent() {
		homeProductPresenter.getMainEvent("https://api.example/fcbapp_v2/poster/all/", "Version1")
	}

	override fun loadMainEventSuccess(posterBean: PosterBean) {
		// The poster is shown only when it has an image and its status is exactly "0".
		if (posterBean.imageUrl.isNullOrEmpty() || posterBean.status.isNullOrEmpty() || "0" != posterBean.status) {
			return
		}
		// If a poster dialog is already showing, the new one is dropped instead of stacking a
		// second dialog.
		if (this::mDialog.isInitialized && mDialog.isShowing) {
			return
		}
		mDialog = createHomeDialog(this@MainActivity, posterBean.imageUrl, object : InputClickListener {
			override fun onClick(msg: String, dialog: Dialog) {
				if ("DIALOG_CONFIRM" == msg) {
					if (2 == posterBean.jumpType) {//跳转商品详情
						gotoProductActivity(this@MainActivity, posterBean.jumpUrl, "4")
					} else if (3 == posterBean.jumpType) {//跳转活动页详情
						gotoADDetail2Activity(this@MainActivity, posterBean.jumpUrl, null, "4")
					} else if (4 == posterBean.jumpType) {//跳转到一个网址
						gotoWebviewActivity(this@MainActivity, posterBean.jumpUrl, "4")
					} else if (5 == posterBean.jumpType) {//跳转到领券 中心
						val bundle = Bundle().apply {
							putBoolean("setBuryingPoint", true)
						}
						this@MainActivity.jumpNewPage(CouponsActivity::class.java, bundle)
					} else if (6 == posterBean.jumpType) {
						gotoProDirectDetailActivity(this@MainActivity, posterBean.jumpUrl, posterBean.supplierId, null, "4")
					}

					/*记录埋点*/
					setBuryingPoint("4", "3", 0, "0")

					//跳转后是否关闭
					if (!posterBean.cancelList.isNullOrEmpty() && posterBean.cancelList.contains("1")) {
						homeProductPresenter.closePoster("https://api.example/fcbapp_v2/poster/closePoster/", posterBean.posterId)
					}
				} else if (!posterBean.cancelList.isNullOrEmpty() && posterBean.cancelList.contains("2")) {
					homeProductPresenter.closePoster("https://api.example/fcbapp_v2/poster/closePoster/", posterBean.posterId)
				}
			}
		})

	}


	private fun initCartNum() {
		val cartNum = getCartNum()
		// "0" hides the badge; any other string is shown as-is.
		if ("0" == cartNum) {
			tv_cart_num.visibility = View.GONE
		} else {
			if (tv_cart_num.visibility == View.GONE) {
				tv_cart_num.visibility = View.VISIBLE
			}
			tv_cart_num.text = cartNum
		}
	}


	override fun receive(type: String, skuCodeList: List<String>?, orderQty: String, index: Int, any: Any?) {
		when (type) {
			"add_cart_num",
			"refresh_cart_list_num", "change_store" -> {
				initCartNum()
				registPush()
			}
			"change_all_store" -> {
				finish()
			}
			"change_data_drawable" -> {
				val youxuanButton = findViewById<View>(R.id.navigation_youxuan) as RadioButton
				youxuanButton.setCompoundDrawablesWithIntrinsicBounds(
						null
						, resources.getDrawable(R.drawable.selector_navigation_youxuan)
						, null, null)
				youxuanButton.compoundDrawablePadding = 5
				navigation_data.text = "报表"

			}
			"msg_notification" -> {
				if (any is XGPushShowedResult) {
					createNotificationDialogs(any)
				}
			}
			"push_refresh_unread_size", "push_refresh_unread_notice_size", "push_refresh_all_unread_size" -> {
				loadPushMsgCount()
			}
		}
	}

	private fun loadPushMsgCount() {
		mMessagePresenter.getUnreadMsgTotalCount { totalCount, _, _, _, _, _, _ ->
			mPushMsgCount = totalCount
			changeMsgUi()
		}
	}

	private fun changeMsgUi() {
		if (mIsCompleted) {
			val totalCount = mPushMsgCount
			homeFragment.changeMsgCount(totalCount)
			typeFragment.changeMsgCount(totalCount)
			cartFragment.changeMsgCount(totalCount)
			// The fourth page is chosen the same way as in doTimeTask, so the count reaches
			// whichever fragment is in use.
			if (o2oStatus) {
				minAppFragment.changeMsgCount(totalCount)
			} else {
				dataFragment.changeMsgCount(totalCount)
			}
			mineFragment.changeMsgCount(totalCount)
		}
	}

	private fun initRadioButton(rbList: ArrayList<RadioButton>) {
		main_transfer_cl.setOnClickListener(object : View.OnClickListener {
			override fun onClick(view: View) {
				if (homeFragment.isInitViewCompleted) {
					translationY()
					// Near the top, the page refreshes; further down, it scrolls to the top. For
					// example, a scrollHeight of -5 gives 5, which is 10 or less, so it refreshes;
					// -500 gives 500, so it scrolls to the top.
					if (homeFragment.scrollHeight.unaryMinus() <= 10) {
						homeFragment.setSwipeRefresh()
					} else {
						homeFragment.setScrollTop()
					}
				}
			}
		})
	}

	override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
		when (keyCode) {
			// Two back presses within 2000 ms exit. A press 2500 ms after the last one only shows
			// the toast and restarts the window.
			KeyEvent.KEYCODE_BACK -> if (System.currentTimeMillis() - exitTime > 2000) {
				showToast("再按一次退出程序")
				exitTime = System.currentTimeMillis()
			} else {
				setMainActivityIsActive(false)
				finish()
			}
			else -> {
				return super.onKeyDown(keyCode, event)
			}
		}
		return true
	}

}

/*
 * Holds one shared instance, created when the class loads and bound to the context from
 * App.getGlobalContext(), offering helpers for image loading, popups, dp/px conversion, asset
 * audio, time formatting, asset reading, advert navigation and map distances. Its mutable fields
 * are state shared across calls: the two MediaPlayer fields track chained clips, popupwindow holds
 * the selector currently shown, and mIndex keeps the last selection so the next selector opens on
 * it. playAudioMore plays one asset, then hands off to playAudio for the second. Each selector
 * call dismisses the previous popup before opening a new one.
 */
package com.dalnoren.daishu.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.dalnoren.daishu.activity.App;
import com.dalnoren.daishu.activity.ControlCar.ControlCarControlActivity;
import com.dalnoren.daishu.activity.ControlCar.PatternLockActivity;
import com.dalnoren.daishu.activity.DiscountOilActivity;
import com.dalnoren.daishu.activity.MemberServiceActivity;
import com.dalnoren.daishu.activity.WebActivity;
import com.dalnoren.daishu.activity.carshop.ShopCarActivity;
import com.dalnoren.daishu.data.Global;
import com.dalnoren.daishu.net.utils.loginEcryptUtils.CryptUtil;
import com.dalnoren.daishu.view.alan.WrapPopupWindow;
import com.github.promeg.pinyinhelper.Pinyin;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.io.InputStream;
import java.security.interfaces.RSAPublicKey;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 通用工具类
 */
public class AllUtils {
	/**
	 * Type codes that displayImage switches on to pick a DisplayImageOptionsUtils option set.
	 */
	public static final int DEFAULT = 0; // 矩形
	public static final int BOUND = 1; // 圆角
	public static final int CIRCLE = 2; // 圆形
	/**
	 * Application context, used by the methods that take no Context argument: dip2px, px2dip, the
	 * network check, vibration and asset reading.
	 */
	public final Context mContext;
	/**
	 * Player for the first clip of playAudioMore; both play methods set it to null on entry.
	 */
	public MediaPlayer mMediaPlayer;
	/**
	 * Player for playAudio's clip; it is set to null again once that clip completes.
	 */
	public MediaPlayer mMediaPlayer1;
	/**
	 * Selector popup currently shown, or null once it is dismissed.
	 */
	public WrapPopupWindow popupwindow;
	/**
	 * Last selected list position, shared by both selector methods and handed to WrapPopupWindow
	 * as the starting index.
	 */
	public int mIndex;

	/**
	 * Built during class initialisation, so App.getGlobalContext() must already return a context
	 * the first time AllUtils is touched.
	 */
	public static final AllUtils mAllUtils = new AllUtils();

	private AllUtils() {
		mContext = App.getGlobalContext();
	}

	public static AllUtils getInstance() {
		return mAllUtils;
	}

	/**
	 * The view is cast to ImageView, so callers must pass one. Type values other than the three
	 * codes match no case and load nothing. For BOUND, corners 0 falls back to radius 30: 12 gives
	 * 12, 0 gives 30.
	 */
	public void displayImage(View view, String uri, int type, int corners) {
		switch (type) {
			case AllUtils.DEFAULT:
				ImageLoader.getInstance().displayImage(uri,
						(ImageView) view, new DisplayImageOptionsUtils().init());
				break;
			case AllUtils.BOUND:
				ImageLoader.getInstance().displayImage(uri,
						(ImageView) view, new DisplayImageOptionsUtils().roundDisplayImageOptions(corners==0?30:corners));
				break;
			case AllUtils.CIRCLE:
				ImageLoader.getInstance().displayImage(uri,
						(ImageView) view, new DisplayImageOptionsUtils().circleImageInit());
				break;
		}

	}


	/**
	 * 加密密码
	 */
	public String enctyptPw(String password) {
		String modulus = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAxorweSALPrXENon8P1aTIwsDiy1wsTc6JyoZ/Ue7z84w4nLTJiCQ42+sCWqvVTSgJLXPSeXFftG/FfKzIpuDb8RotQbh11N5sOzflFfPkWG+i6MmFF40dIN7kJ+91we1/EEogELVxzp0YokyUlp7STwOYzZbdszEAsbp6JhQALr4Oe/x83Puj653xStpWR+EB9LAy15VrfYpjhAz31Sq4LvZZtIsKAVTrDjXBPl302I4DazO8d/d+pRwVefekrRJhqsMCAczfHFw2hDujDjhtMSAXmmoTqwCo4baFv9zqrqXXiSQyU/d2Cmqi01Jrp6sGLyiT69aEWcC5NTbgVZQsQIDAQAB";
		// CryptUtil parses the key text into an RSAPublicKey, which encrypts the raw password
		// bytes.
		RSAPublicKey rsaPublicKey = CryptUtil.keyStrToPublicKey(modulus);
		// getBytes() uses the platform default charset, so the encrypted bytes for non-ASCII
		// passwords depend on it.
		byte[] b = password.getBytes();
		byte[] encode = CryptUtil.rsaEncrypt(b, rsaPublicKey);
		// Base64.DEFAULT inserts line breaks, so the receiving side has to accept wrapped Base64.
		return Base64.encodeToString(encode, Base64.DEFAULT);

	}

	/**
	 * Starts cls with a plain explicit intent and no extras or flags.
	 */
	public void startActivity(Context context, Class<?> cls) {
		Intent intent = new Intent(context, cls);
		context.startActivity(intent);
	}

	public void showPopupWindow(Context context, View contentView, View view) {
		// Creates a full-screen, focusable popup anchored under view.
		PopupWindow mPopupWindow = new PopupWindow(contentView,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		// 点击其他地方消失
		mPopupWindow.setBackgroundDrawable(new ColorDrawable());
		// Offsets 0,0 place the popup directly below the bottom-left corner of view.
		mPopupWindow.showAsDropDown(view, 0, 0);
	}

	public void showPopupWindowBottom(Context context, View contentView,
			View view) {
		// Like showPopupWindow, but content-height and pinned to the bottom centre of the window
		// that holds view.
		PopupWindow mPopupWindow = new PopupWindow(contentView,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		// 点击其他地方消失
		mPopupWindow.setBackgroundDrawable(new ColorDrawable());
		mPopupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public int dip2px(float dpValue) {
		// Adds 0.5 before truncating so the result rounds to the nearest pixel: 10dp at density
		// 2.75 gives 27.5 + 0.5 = 28.
		final float scale = mContext.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 */
	public float px2dip(int pxValue) {
		final float scale = mContext.getResources().getDisplayMetrics().density;
		// No rounding here: 28px at density 2.75 returns about 10.18.
		return pxValue / scale;
	}

	public GradientDrawable getCircleBackgroundDrawable(int color,
			int cornerRadius) {
		// Solid fill with rounded corners; cornerRadius is in dp and goes through dip2px, so 8 at
		// density 2 becomes 16px.
		GradientDrawable gd = new GradientDrawable();
		gd.setColor(color);
		gd.setCornerRadius(dip2px(cornerRadius));
		return gd;
	}

	/**
	 * 获得汉字的拼音
	 */
	public String HanzitoPinyin(String str) {

		// Syllables are joined with an empty separator; null input returns an empty string without
		// calling Pinyin.
		return str != null ? Pinyin.toPinyin(str, "") : "";
	}

	public void playAudioMore(final Context context, final String filename,
			final String filename1) {
		// Both fields are cleared first. If the first asset fails to open or prepare, the error is
		// printed and the second clip never plays.
		mMediaPlayer = null;
		mMediaPlayer1 = null;
		try {
			AssetFileDescriptor assetFileDescriptor = context.getAssets()
					.openFd(filename);
			mMediaPlayer = new MediaPlayer();
			mMediaPlayer.setDataSource(
					assetFileDescriptor.getFileDescriptor(),
					assetFileDescriptor.getStartOffset(),
					assetFileDescriptor.getLength());
			// The descriptor can be closed once setDataSource has returned, so it is closed before
			// prepare.
			assetFileDescriptor.close();
			// prepare() is synchronous and blocks the calling thread until the asset is ready.
			mMediaPlayer.prepare();
			mMediaPlayer.start();
			// Completion releases the first player and, when filename1 is non-empty, starts the
			// second. Exceptions are printed, never thrown.
			mMediaPlayer
					.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

						@Override
						public void onCompletion(MediaPlayer mp) {
							mp.release();
							if (!TextUtils.isEmpty(filename1)) {
								playAudio(context, filename1);
							}
						}
					});
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void playAudio(final Context context, final String filename) {
		// Also clears mMediaPlayer, so after the hand-off from playAudioMore only mMediaPlayer1
		// refers to a live player.
		mMediaPlayer = null;
		try {
			AssetFileDescriptor assetFileDescriptor = context.getAssets()
					.openFd(filename);
			mMediaPlayer1 = new MediaPlayer();
			mMediaPlayer1.setDataSource(
					assetFileDescriptor.getFileDescriptor(),
					assetFileDescriptor.getStartOffset(),
					assetFileDescriptor.getLength());
			assetFileDescriptor.close();
			mMediaPlayer1.prepare();
			mMediaPlayer1.start();
			mMediaPlayer1
					.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

						@Override
						public void onCompletion(MediaPlayer mp) {
							mp.release();
							// Setting the field to null after release stops later code from
							// reaching a released player through it.
							mMediaPlayer1 = null;
						}
					});
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Shows a WrapPopupWindow for list under anchor, starting at mIndex. Picking an item writes
	 * its text into refreshView and stores the position. The return value is mIndex as it stands
	 * at call time, because the pick arrives later through the listener. A null or empty list, or
	 * a null refreshView, still dismisses the old popup but shows nothing.
	 */
	public int showPopupWidnowAll(int popupVerticalOffset, int popupHeight,
			int popupWidth, Context context, View anchor,
			final ArrayList<String> list, final TextView refreshView,
			String source) {
		// Only one selector exists at a time, so the previous one is dismissed before the field is
		// reassigned.
		if (popupwindow != null) {
			popupwindow.dismiss();
		}
		if (list != null && list.size() > 0 && refreshView != null) {
			popupwindow = new WrapPopupWindow(context, popupHeight, popupWidth,
					list, mIndex, source);
			// popupVerticalOffset is passed as showAsDropDown's x offset, with a y offset of 0.
			popupwindow.showAsDropDown(anchor, popupVerticalOffset, 0);
			popupwindow
					.setOnTextSeclectedListener(new WrapPopupWindow.OnTextSeclectedListener() {

						@Override
						public void textSelected(int selectedItem) {
							refreshView.setText(list.get(selectedItem));
							mIndex = selectedItem;
						}
					});
			popupwindow
					.setOnDismissListener(new PopupWindow.OnDismissListener() {

						@Override
						public void onDismiss() {
							// Setting the field to null here lets the next call skip dismissing a
							// window that is already gone.
							popupwindow = null;
						}
					});
		}
		return mIndex;
	}
	/**
	 * Same flow as showPopupWidnowAll, but a pick also fills refreshView2 with an end date read
	 * from list2 at the same position.
	 */
	public int showPopupWidnowAll2(int popupVerticalOffset, int popupHeight,
							  int popupWidth, Context context, View anchor,
							  final ArrayList<String> list,ArrayList<String> list2, final TextView refreshView,final TextView refreshView2,
							  String source) {
		if (popupwindow != null) {
			popupwindow.dismiss();
		}
		if (list != null && list.size() > 0 && refreshView != null) {
			popupwindow = new WrapPopupWindow(context, popupHeight, popupWidth,
					list,  mIndex, source);
			popupwindow.showAsDropDown(anchor, popupVerticalOffset, 0);
			popupwindow
					.setOnTextSeclectedListener(new WrapPopupWindow.OnTextSeclectedListener() {

						@Override
						public void textSelected(int selectedItem) {
							refreshView.setText(list.get(selectedItem));
							// list2 is indexed by the same position as list and must be at least
							// as long. Entries are epoch seconds, and null or empty ones show
							// no date.
							if(list2.get(selectedItem)!=null&&!list2.get(selectedItem).equals("")){
								// timedate throws NumberFormatException for a non-numeric entry,
								// and nothing here catches it.
								refreshView2.setText("服务截止日期："+timedate(list2.get(selectedItem)));

							}else {
								refreshView2.setText("服务截止日期：");
							}
							mIndex = selectedItem;
						}
					});
			popupwindow
					.setOnDismissListener(new PopupWindow.OnDismissListener() {

						@Override
						public void onDismiss() {
							popupwindow = null;
						}
					});
		}
		return mIndex;
	}
	/**
	 * 网络是否链接
	 * @return
	 */
	public boolean isNetworkConnected() {
		// Returns false when there is no context or no active network; otherwise it returns the
		// active network's isAvailable result.
		if (mContext != null) {
			// 得到网络连接信息
			ConnectivityManager manager = (ConnectivityManager) mContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// 去进行判断网络是否连接
			NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
			if (activeNetwork != null) {
				return activeNetwork.isAvailable();
			}
		}
		return false;
	}
	/**
	 * 手机震动
	 * @param milliseconds
	 */
	public void vibrate(long milliseconds) {
		// Needs the VIBRATE permission; the duration is in milliseconds.
		Vibrator vib = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
		vib.vibrate(milliseconds);
	}
	/**
	 * Treats time as epoch seconds, multiplying by 1000 for Date, and formats it in the device's
	 * default time zone. Non-numeric input throws NumberFormatException.
	 */
	public  String timedate(String time){
		SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); // 可以方便地修改日期格式
		long i = Long.parseLong(time);
		String times = sdr.format(new Date(i * 1000L));
		return times;
	}
	/**
	 * Same as timedate, but time is already in milliseconds and is not scaled.
	 */
	public  String timedate2(String time){
		SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); // 可以方便地修改日期格式
		long i = Long.parseLong(time);
		String times = sdr.format(new Date(i));
		return times;
	}
	/**
	 * Parses yyyy/MM/dd as local midnight and returns epoch seconds. Any parse failure, including
	 * null input, returns 0.
	 */
	public  long Date2ms(String time){
		SimpleDateFormat format =  new SimpleDateFormat("yyyy/MM/dd");
		long ms=0 ;
		try {
			Date date = format.parse(time);
			ms=date.getTime()/1000;
		} catch(Exception e) {
		}
		return ms;
	}
	/**
	 * 读取asset目录下文件。
	 *
	 * @param fileName
	 * @return content
	 */

	public String readAssetsFile(String fileName) {
		// Reads the whole asset into one buffer sized by available() and decodes it with the
		// default charset. Returns an empty string when opening or reading throws IOException.
		InputStream in = null;
		String content = "";
		try {
			in = mContext.getAssets().open(fileName);
			// get the size of the file
			int size = in.available();
			byte[] buffer = new byte[size];
			in.read(buffer);
			in.close();
			// convert the buffer into string.
			content = new String(buffer);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return content;
	}
	/**
	 * Routes an advert tap by jumptype code: 0 opens jumpurl in WebActivity, 1
	 * MemberServiceActivity, 2 the insurance web page, 3 DiscountOilActivity, 4 the vip web page,
	 * 5 car control, 6 ShopCarActivity. An empty or unknown code does nothing.
	 */
	public void advertLink(Context context, String jumpurl, String jumptype) {
		if (!TextUtils.isEmpty(jumptype)) {
			switch (jumptype) {
				case "0":
					// 打开jumpurl
					if (!TextUtils.isEmpty(jumpurl)) {
						Intent intent0 = new Intent(context, WebActivity.class);
						intent0.putExtra("url", jumpurl);
						context.startActivity(intent0);
					}
					break;
				case "1":
					Intent intent1 = new Intent(context,
							MemberServiceActivity.class);
					context.startActivity(intent1);
					break;
				case "2":
					// A user who is not logged in gets a toast through the application context,
					// whereas code 4 does nothing in that case.
					if (!Global.checkoutLogin(context)) {
						Global.showToast("请登录...", mContext);

					} else {
						// 车车保险
						Intent baoxian = new Intent(context,
								WebActivity.class);
						// The page URL is looked up in Global.H5Map, and hidetopbar true is passed
						// on to WebActivity.
						baoxian.putExtra("url", Global.H5Map.get("baoxian"));
						baoxian.putExtra("hidetopbar", true);

						context.startActivity(baoxian);

					}
					break;
				case "3":
					Intent intent3 = new Intent(context,
							DiscountOilActivity.class);
					context.startActivity(intent3);
					break;
				case "4":
					if (Global.checkoutLogin(context)) {// 车车vip
						Intent vip = new Intent(context,
								WebActivity.class);
						vip.putExtra("url", Global.H5Map.get("vip"));

						context.startActivity(vip);
					}
					break;
				case "5":
					//车果控车
					Intent intent;
					// If a pattern is stored under pattern_lock_passwork, the tap goes to
					// PatternLockActivity tagged from_home; otherwise the control screen opens
					// directly.
					if(!TextUtils.isEmpty(SpUtils.getString(context, "pattern_lock_passwork", ""))){
						intent = new Intent(context, PatternLockActivity.class);
						intent.putExtra("from_home", "from_home");
					}else{
						intent = new Intent(context, ControlCarControlActivity.class);
					}
					context.startActivity(intent);
					break;
				case "6":
					Intent intent6 = new Intent(context, ShopCarActivity.class);
					context.startActivity(intent6);
					break;
				default:
					break;
			}
		}
	}

	public double getDistance(LatLng startLatLng,LatLng endLatLng){
		// Uses the spherical law of cosines on a 6371 km sphere, so the result is in kilometres.
		// Two equator points one degree of longitude apart give acos(cos(0.01745)) * 6371 ≈ 111.2
		// km.
		final double EARTH_RADIUS = 6371.0;
		double lon1 = startLatLng.longitude*(Math.PI/180);//转化为弧度(rad)
		double lon2 = endLatLng.longitude*(Math.PI/180);
		double lat1 = startLatLng.latitude*(Math.PI/180.0);
		double lat2 = endLatLng.latitude*(Math.PI/180.0);
		// 球面距离的余弦
		double dis = Math.acos(Math.min(1, Math.sin(lat1)*Math.sin(lat2)+Math.cos(lat1)*Math.cos(lat2)*Math.cos(lon2-lon1)))*EARTH_RADIUS;
		return dis;
	}
	/**
	 *  From GPS To Amap
	 * @param latitude GPS 纬度
	 * @param Longitude  GPS 经度
	 */
	public LatLng fromGpsToAmap(double latitude,double Longitude){
		// Arguments are latitude first, then longitude, the same order LatLng takes.
		LatLng mlatLng = new LatLng(latitude, Longitude);// 传递经纬度
		LatLng wgsGcjLatLng = CoordinateUtil.transformFromWGSToGCJ(mlatLng);// WGS84 转换为 GCJ-02
		return wgsGcjLatLng;
	}

}

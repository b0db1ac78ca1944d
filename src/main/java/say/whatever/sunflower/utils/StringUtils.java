/*
 * Small helpers for form checks and text styling. The phone and password validators return false
 * and show a toast through ToastUtils, naming the field in the message. setTextStyle builds a
 * SpannableString that colors one middle part with an app color resource.
 */
package say.whatever.sunflower.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

import java.util.regex.Pattern;

import say.whatever.sunflower.application.BaseApplication;

public class StringUtils {

	public static boolean isBlank(String str) {
		// Whitespace-only strings count as blank.
		return str == null || "".equals(str.trim());
	}

	/**
	 * 验证是否手机号
	 * @param telephone
	 * @return
	 */
	public static boolean checkPhone(String telephone){
		return checkPhone(telephone,"");
	}

	/**
	 * 验证是否手机号
	 * @param telephone
	 * @param name
	 * @return
	 */
	public static boolean checkPhone(String telephone,String name){
		boolean b = true;

		// A blank label falls back to the default wording.
		name =StringUtils.isBlank(name)?"手机号码":name;

		if (StringUtils.isBlank(telephone)) {
			ToastUtils.showToast(name+"不能为空！");
			b = false;
		} else {
			// Only the length is checked, so any 11 characters pass.
			if (telephone.length() != 11) {
				ToastUtils.showToast(name+"必须为11位");
				b = false;
			}
		}
		return b;
	}

	/**
	 * 验证是否密码
	 * @param pass
	 * @param name
	 * @return
	 */
	public static boolean checkPassword(String pass,String name){
		boolean b = false;
		if (StringUtils.isBlank(pass)) {
			ToastUtils.showToast(name+"不能为空！");
		} else if (Pattern.matches("^[0-9]+$", pass)) {
			ToastUtils.showToast(name+"不能纯数字，必须英文和密码组合！");
		} else if (pass.length() < 6 || pass.length() > 16) {
			ToastUtils.showToast(name+"必须大于6位小于16位");
		} else {
			b = true;
		}

		return b;
	}

	/**
	 * 过滤手机号
	 *
	 * 去除"-"、空格及前缀086
	 */

	public static String clearPhoneFromt(String phone){
		String telphone = null;
		// Blank input returns null.
		if (isBlank(phone)){
			phone = null;
		}else {
			telphone = phone.replaceAll("-","").replaceAll(" ","");
			// Example: "086-100 0000 0000" loses dashes and spaces and then the prefix, giving
			// "10000000000".
			if (telphone.startsWith("086")){
				Log.e("192","phone length:"+telphone.length());
				telphone = telphone.substring(3,telphone.length());
			}

		}
		return telphone;
	}


	/**设置TextView内容格式
	 *
	 * @param pre 前文字
	 * @param content 改变的内容
	 * @param next 后文字
	 * @param id 变化的颜色
	 */
	public static  SpannableString setTextStyle(String pre,String content,String next,int id){
		String nickNmae = pre + content + next;
		SpannableString lispan = new SpannableString(nickNmae);
		ForegroundColorSpan span = new ForegroundColorSpan(BaseApplication.getAppContext().getResources().getColor(id));
		// The span covers exactly the content part; with pre "ab" and content "cd" it spans
		// indices 2 to 4.
		lispan.setSpan(span, pre.length(), (pre+content).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return lispan;
	}

}

/*
 * Flags weak numeric passwords. checkPassWord returns true, meaning too weak, when the password is
 * all digits and either repeats one digit 6 to 13 times or has five rising or five falling steps
 * of 1 between neighbouring digits. ERROR_MSG is the message for that case. Passwords with any
 * non-digit character return false.
 */
package com.pelmelix.core.utils;

import java.util.regex.Pattern;

public class PassWordCheckUtil {
	public static final String ERROR_MSG="密码强度过低，请重新设置！";
	public static boolean checkPassWord(String passWord){
		String regex = "^\\d+$";
		boolean rs=false;
		if(Pattern.matches(regex, passWord)){
			// 检测AA类型（AAAAAA AAAAAAA AAAAAAAA...)
			rs = Pattern.matches("(\\d)\\1{5,12}", passWord);
			if(!rs){
				//检测正序或倒序
				rs=checkNumAsc(passWord)||checkNumDesc(passWord);
			}
			return rs;
		}else{
			return rs;
		}
	}
	public static boolean checkNumAsc(String str){
		//正序,检查相邻数字递增1的次数是否达到5次
		boolean rs=false;
		// For each start j, the count keeps growing over the rest of the string and does not reset
		// on a break, so the five +1 steps need not be consecutive. Example: "12323434" has the
		// steps 1-2, 2-3, 2-3, 3-4 and 3-4, so it returns true.
		for (int j=0;j<str.length();j++){
			int count=0;
			for(int i=j;i<str.length()-1;i++){
				// Characters are compared by char code, and for digits the difference of codes
				// equals the difference of their values.
				int ss=Integer.valueOf(str.charAt(i+1))-Integer.valueOf(str.charAt(i));
				if(ss==1){
					count=count+1;
				}
				if (count==5) {
					return true;
				}
			}
		}
		return rs;
	}
	
	public static boolean checkNumDesc(String str){
		//倒序,检查相邻数字递减1的次数是否达到5次
		boolean rs=false;
		for (int j=0;j<str.length();j++){
			int count=0;
			for(int i=j;i<str.length()-1;i++){
				int ss=Integer.valueOf(str.charAt(i))-Integer.valueOf(str.charAt(i+1));
				if(ss==1){
					count=count+1;
				}
				if (count==5) {
					return true;
				}
			}
		}
		return rs;
	}

	public static void main(String[] args) {
		// Example: in "85432106" the falling steps 5-4, 4-3, 3-2, 2-1 and 1-0 reach five, so this
		// prints true.
		System.out.println(PassWordCheckUtil.checkPassWord("85432106"));
	}
}

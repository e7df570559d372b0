/*
 * Holds the guidance server's base address and the relative paths of its endpoints. Callers join
 * them as HOSTURL plus a path, as the upload runnables do for the image and share paths. Each path
 * begins with a slash and HOSTURL does not end with one, so plain concatenation gives a
 * well-formed URL.
 */
package com.ralravia.school;

/**
 * HOSTURL is public and not final, so assigning it at runtime redirects every later request that
 * reads it, while the paths are final. SHAREPICURL ends with a slash and GUIESSAYIMAGE does not,
 * so a file name has to be joined to them differently.
 */
public class GuidanceHttpUrl {
	//guidance服务器地址
	public static String HOSTURL = "http://school.example";

	/** 留言板和资源列表路径 */
	public static final String GUILISTURL = "/defaultlist.ashx";
	/** 上传图片路径*/	
	public static final String GUIIMAGEUPLOAD = "/defaultsetquestions.ashx";
	//上传视频文件
	public static final String GUIVIDEOUPLOAD = "/defaultmobileupload.ashx";
	//上传分享图片
	public static final String GUISHARE = "/defaultshare.ashx";
	//分享图片存放路径前缀
	public static final String SHAREPICURL="/uploadfile/uploadshare/";
	
	


	/** 资源列表路径 */
	public static final String GUIRESOURCE = "/defaulthandlerlist.ashx";
	
	/** 学习方案路徑 */
	public static final String GUIPLAN = "/defaulttab1.ashx";
	
	/** 学习目标路徑 */
	public static final String GUITARGET = "/defaulttab2.ashx";
	
	/**返回共享文件列表*/
	public static final String GETSHAREFILES="/defaultreturnimage.ashx";
	/** 反馈状态被点击后自动发送信息的地址 */
	public static final String GUIGOODQUESTION = "/defaultmakegood.ashx";

	
	
	/** 学生作文图片路径 */
	public static final String GUIESSAYIMAGE = "/uploadfile/uploadanswer";
	
	
	/** 提交简答题选择题答案	workID*/
	public static final String GUISUBMITALL = "/defaultanswerfull.ashx";	
	/** 提交简答题选择题答案	workID*/
	public static final String GUISUBMITSINGLE= "/defaultanswer.ashx";
	
	/** 作业反馈查询	userid*/
	public static final String GUIGOODQUESTIONLIST = "/defaultmakegoodlist.ashx";
	/** 作业查询	userid*/
	public static final String GUIWORKINFO = "/defaultworkinfo.ashx";
	
	/** 跟新作业查询	userid*/
	public static final String GUIGOODQUESTIONINFO= "/defaultmakegoodinfo.ashx";
	/** 再练一套	userid*/
	public static final String GUIPRAC= "/defaulttestlist.ashx";
	
	/** 学生获取作业属性*/
	public static final String GUIMYWORKEXAM = "/defaultworklist.ashx";
	
	/**查询习题信息 workID*/
	public static final String ANALYSIS_QUESTIONS = "/defaulttest.ashx";
	
	/**查询题目 testID*/
	public static final String ANALYSIS_QUESTION = "/defaulttestinfo.ashx";
	
	/**查询习题正确率 testID*/
	public static final String ANALYSIS_QUESTION_OPTION = "/defaultteststudentlist.ashx";
	
	/**查询个人所有习题信息 testID*/
	public static final String ANALYSIS_STUDENT = "/defaultteststudentwork.ashx";
	
	/**查询所有学生作文图片信息 testID*/
	public static final String ANALYSIS_STUDENTS = "/defaultteststudentlistwork.ashx";
	
	/**上传简答题答案*/
	public static final String UPLOAD_IMAGE_ANSWER = "/defaultsetquestioncorrect.ashx";
		
}

/*
 * Bundles a comment for a survey task state: its text, the task state id and a file path. All
 * three are set together by the constructor and can be read or replaced through getters and
 * setters.
 */
package com.syderio.mybaby.model.request;

import java.io.Serializable;

public class AddCommentSurveyRequest implements Serializable
{
	private  String Content;
	private String TaskStateId;
	private  String   FilePath;

	/**
	 * The message argument is what ends up in Content.
	 */
	public AddCommentSurveyRequest(String message,String taskStateId,String FilePath)
	{
		this.Content = message;
		this.TaskStateId = taskStateId;
		this.FilePath  = FilePath;
	}

	public String getContent() {
		return Content;
	}

	public String getFilePath() {
		return FilePath;
	}

	public String getTaskStateId() {
		return TaskStateId;
	}

	public void setContent(String content) {
		Content = content;
	}

	public void setFilePath(String filePath) {
		FilePath = filePath;
	}

	public void setTaskStateId(String taskStateId) {
		TaskStateId = taskStateId;
	}
}

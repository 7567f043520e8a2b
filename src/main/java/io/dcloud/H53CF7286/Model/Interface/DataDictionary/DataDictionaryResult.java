/*
 * Holds a dictionary group: an id, a name, a code, and its entries as an org.json JSONArray.
 * Getters return the fields, and setters return this so calls can be chained.
 */
package io.dcloud.H53CF7286.Model.Interface.DataDictionary;

import io.dcloud.H53CF7286.Model.BaseModel;

import org.json.JSONArray;

public class DataDictionaryResult extends BaseModel {
	private JSONArray dictEntry;
	private Integer id;
	private String name;
	private String code;

	public Integer getId() {
		return id;
	}

	public DataDictionaryResult setId(Integer id) {
		this.id = id;
		return this;
	}

	public String getName() {
		return name;
	}

	public DataDictionaryResult setName(String name) {
		this.name = name;
		return this;
	}

	public JSONArray getDictEntry() {
		return dictEntry;
	}

	/**
	 * Stores the given array reference itself, so later changes made through that same array show
	 * up in getDictEntry.
	 */
	public DataDictionaryResult setDictEntry(JSONArray dictEntry) {
		this.dictEntry = dictEntry;
		return this;
	}

	public String getCode() {
		return code;
	}

	public DataDictionaryResult setCode(String code) {
		this.code = code;
		return this;
	}
}

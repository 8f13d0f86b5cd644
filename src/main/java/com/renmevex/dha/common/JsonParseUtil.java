/*
 * Turns JSON response text into the app's model objects and lists, using two techniques. For flat
 * shapes, org.json pulls out a nested field with getString, which returns nested objects and
 * arrays as their JSON text, and Gson maps that text onto a model or onto a typed list built with
 * TypeToken. For trees and resume records, the org.json structure is walked by hand and every
 * field is set through a setter. The class has no fields, so calls share no state and can be made
 * in any order. Failures show differently: Gson paths tend to yield null when a key is missing,
 * while hand-walked paths return whatever list was built before the first bad entry.
 */
package com.renmevex.dha.common;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.renmevex.dha.model.CityModel;
import com.renmevex.dha.model.CompanyModel;
import com.renmevex.dha.model.DeliveryModel;
import com.renmevex.dha.model.DetailModel;
import com.renmevex.dha.model.DiscussionsModel;
import com.renmevex.dha.model.EBussinessCategoryModel;
import com.renmevex.dha.model.EBussinessDiscussionModel;
import com.renmevex.dha.model.GoodsCatalogueModel;
import com.renmevex.dha.model.ImagePage;
import com.renmevex.dha.model.JobDetailsModel;
import com.renmevex.dha.model.JobModels;
import com.renmevex.dha.model.JobSearchConditionModel;
import com.renmevex.dha.model.JobSearchConditionPostModel;
import com.renmevex.dha.model.JobSearchConditionPostSecondModel;
import com.renmevex.dha.model.JobSearchPostTreeNode;
import com.renmevex.dha.model.LoginModel;
import com.renmevex.dha.model.MerchantModel;
import com.renmevex.dha.model.MerchantOrderModel;
import com.renmevex.dha.model.MyEducationExperience;
import com.renmevex.dha.model.MyExpectJobModel;
import com.renmevex.dha.model.MyJobExperience;
import com.renmevex.dha.model.MyProjectExperience;
import com.renmevex.dha.model.MyWalletModel;
import com.renmevex.dha.model.ProvinceModel;
import com.renmevex.dha.model.PurchaseRecordModel;
import com.renmevex.dha.model.SafetyQuestionModel;
import com.renmevex.dha.model.StoreGoodsModel;
import com.renmevex.dha.model.StoreGoods_SubmitModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParseUtil {
	/**
	 * Maps the whole response text onto LoginModel with a fresh Gson. Keys with no matching field
	 * are ignored, and fields with no key keep their Java defaults. Null or empty input gives
	 * null, and text that is not valid JSON throws JsonSyntaxException to the caller.
	 */
	public static LoginModel loginJsonParseMethod(String jsonstr) {
		Gson gson = new Gson();
		LoginModel bean = gson.fromJson(jsonstr, LoginModel.class);
		return bean;
	}

	/**
	 * Uses the same whole-text mapping as the login parser, onto JobDetailsModel. No wrapper key
	 * is stripped, so the model must mirror the top level of the response.
	 */
	public static JobDetailsModel JobDetailsModelJsonParseMethod(String jsonstr) {
		Gson gson = new Gson();
		JobDetailsModel bean = gson.fromJson(jsonstr, JobDetailsModel.class);
		return bean;
	}

	/**
	 * Follows the same pattern for CompanyModel: the complete text, not a sub-object, is handed to
	 * Gson.
	 */
	public static CompanyModel CompanyDetailsModelJsonParseMethod(
			String jsonstr) {
		Gson gson = new Gson();
		CompanyModel bean = gson.fromJson(jsonstr, CompanyModel.class);
		return bean;
	}

	/**
	 * Reads the list at r.jobs. getString returns the array as JSON text, which Gson then turns
	 * into JobModels items.
	 */
	public static List<JobModels> JobModelsJsonParseMethod(String jsonstr) {
		// Stays empty when r or jobs is missing. Gson returns null for an empty string, so the
		// caller then receives null rather than an empty list.
		String mj = "";
		try {
			mj = new JSONObject(jsonstr).getJSONObject("r").getString("jobs");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Type listType = new TypeToken<List<JobModels>>() {
		}.getType();
		Gson gson = new Gson();
		List<JobModels> linkedList = gson.fromJson(mj, listType);
		return linkedList;
	}

	/**
	 * Works like the jobs parser, but the "Discussions" array sits at the top level, not under r.
	 * A missing key again ends in a null result.
	 */
	public static List<DiscussionsModel> DiscussionsModelJsonParseMethod(
			String jsonstr) {
		String mj = "";
		try {
			mj = new JSONObject(jsonstr).getString("Discussions");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Type listType = new TypeToken<List<DiscussionsModel>>() {
		}.getType();
		Gson gson = new Gson();
		List<DiscussionsModel> linkedList = gson.fromJson(mj, listType);
		return linkedList;
	}

	/**
	 * The input must itself be a JSON array of image entries; nothing is unwrapped first.
	 */
	public static List<ImagePage> ImagePageJsonParseMethod(String jsonstr) {
		Type listType = new TypeToken<List<ImagePage>>() {
		}.getType();
		Gson gson = new Gson();
		List<ImagePage> linkedList = gson.fromJson(jsonstr, listType);
		return linkedList;
	}

	/**
	 * Returns the detail lines of the order at index i in data.list, where each list element is an
	 * object whose "detail" value holds an array of DetailModel. If data, list or index i is
	 * missing, mj stays empty, new JSONObject("") fails in the second block, and the empty
	 * ArrayList made at the start is returned. Example: with a list of length 2, i = 2 makes
	 * get(i) throw; the exception is caught and an empty list comes back.
	 */
	private static List<DetailModel> detailOrderJsonParseMethod(
			String jsonstr, int i) {
		List<DetailModel> detailModels = new ArrayList();
		String mj = "";
		try {
			mj = new JSONObject(jsonstr).getJSONObject("data")
					.getJSONArray("list").get(i).toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Type listType = new TypeToken<List<DetailModel>>() {
		}.getType();
		Gson gson = new Gson();

		try {
			detailModels = gson.fromJson(
					new JSONObject(mj).getString("detail"), listType);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return detailModels;
	}

	/**
	 * Reads "data" three times: once for the whole bean, then "delivery" and "detail" separately.
	 * Each part has its own try block, so a bad delivery does not stop the detail list from being
	 * set. Without a usable "data" object the result is null.
	 */
	public static MerchantOrderModel merchantDetailJsonParseMethod(
			String jsonstr) {
		Gson gson = new Gson();
		MerchantOrderModel bean = null;
		try {
			bean = gson.fromJson(new JSONObject(jsonstr).getString("data"),
					MerchantOrderModel.class);
		} catch (JsonSyntaxException e2) {
			e2.printStackTrace();
		} catch (JSONException e2) {
			e2.printStackTrace();
		}
		if (bean == null) {
			return null; // no usable "data" object: nothing to add the parts to
		}
		// "data" is parsed again from the raw text here. Since it was readable above, a failure in
		// this block comes from "delivery" being absent or malformed, and the bean is then
		// returned without setDeliveryModel having been called.
		try {
			DeliveryModel deliveryModel = gson.fromJson(new JSONObject(jsonstr)
					.getJSONObject("data").getString("delivery"),
					DeliveryModel.class);
			bean.setDeliveryModel(deliveryModel);
		} catch (JsonSyntaxException e1) {
			e1.printStackTrace();
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		// This list is the result when "detail" is missing or cannot be parsed, so the bean then
		// carries an empty list instead of null. setDetailModels runs whichever way the parse
		// went.
		List<DetailModel> detailModels = new ArrayList();
		Type listType = new TypeToken<List<DetailModel>>() {
		}.getType();
		try {
			detailModels = gson.fromJson(new JSONObject(jsonstr).getJSONObject(
					"data").getString("detail"), listType);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}


		bean.setDetailModels(detailModels);
		return bean;
	}

	/**
	 * Reads data.items as a typed list. As with the other Gson list readers, a missing path ends
	 * with null being returned.
	 */
	public static List<GoodsCatalogueModel> GoodsCatalogueModelJsonParseMethod(
			String jsonstr) {
		String mj = "";
		try {
			mj = new JSONObject(jsonstr).getJSONObject("data").getString(
					"items");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Type listType = new TypeToken<List<GoodsCatalogueModel>>() {
		}.getType();
		Gson gson = new Gson();
		List<GoodsCatalogueModel> linkedList = gson.fromJson(mj, listType);
		return linkedList;
	}

	/**
	 * Reads data.list into purchase records; a missing path gives null.
	 */
	public static List<PurchaseRecordModel> PurchaseRecordModelJsonParseMethod(
			String jsonstr) {
		String mj = "";
		try {
			mj = new JSONObject(jsonstr).getJSONObject("data")
					.getString("list");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Type listType = new TypeToken<List<PurchaseRecordModel>>() {
		}.getType();
		Gson gson = new Gson();
		List<PurchaseRecordModel> linkedList = gson.fromJson(mj, listType);
		return linkedList;
	}

	/**
	 * Unlike the list readers, this method does not catch a missing data object: the JSONException
	 * from getJSONObject reaches the caller.
	 */
	public static PurchaseRecordModel PurchaseRecordDetailJsonParseMethod(
			String jsonstr) throws JSONException {
		JSONObject myJsonObject = new JSONObject(jsonstr).getJSONObject("data");
		String mj = "";
		try {
			mj = myJsonObject.getString("detail");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// If "detail" was missing, mj is empty and this list is null. It is still passed to
		// setDetailModels below, so the bean then holds null there.
		Type listType = new TypeToken<List<DetailModel>>() {
		}.getType();
		Gson gson = new Gson();
		List<DetailModel> linkedList = gson.fromJson(mj, listType);
		// The data object is serialized back to text and mapped as a whole. A JSONObject prints as
		// at least "{}", so this always yields a bean, and the setter call below never meets null.
		PurchaseRecordModel bean = gson.fromJson(myJsonObject.toString(),
				PurchaseRecordModel.class);
		bean.setDetailModels(linkedList);
		return bean;
	}

	/**
	 * Here "data" is itself the array of questions, not an object that wraps a list.
	 */
	public static List<SafetyQuestionModel> SafetyQuestionModelJsonParseMethod(
			String jsonstr) {
		String mj = "";
		try {
			mj = new JSONObject(jsonstr).getString("data");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Type listType = new TypeToken<List<SafetyQuestionModel>>() {
		}.getType();
		Gson gson = new Gson();
		List<SafetyQuestionModel> linkedList = gson.fromJson(mj, listType);
		return linkedList;
	}

	/**
	 * Reads data.list into StoreGoodsModel items; a missing path gives null.
	 */
	public static List<StoreGoodsModel> StoreGoodsModelJsonParseMethod(
			String jsonstr) {
		String mj = "";
		try {
			mj = new JSONObject(jsonstr).getJSONObject("data").getString(
					"list");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Type listType = new TypeToken<List<StoreGoodsModel>>() {
		}.getType();
		Gson gson = new Gson();
		List<StoreGoodsModel> linkedList = gson.fromJson(mj, listType);
		return linkedList;
	}

	/**
	 * Reads the same data.list path as the store-goods reader, mapped onto StoreGoods_SubmitModel
	 * instead.
	 */
	public static List<StoreGoods_SubmitModel> StoreGoods_SubmitModelJsonParseMethod(
			String jsonstr) {
		String mj = "";
		try {
			mj = new JSONObject(jsonstr).getJSONObject("data").getString(
					"list");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Type listType = new TypeToken<List<StoreGoods_SubmitModel>>() {
		}.getType();
		Gson gson = new Gson();
		List<StoreGoods_SubmitModel> linkedList = gson
				.fromJson(mj, listType);
		return linkedList;
	}

	/**
	 * Applies the same data.list pattern to wallet entries, with null returned when the path is
	 * missing.
	 */
	public static List<MyWalletModel> MyWalletModelJsonParseMethod(
			String jsonstr) {
		String mj = "";
		try {
			mj = new JSONObject(jsonstr).getJSONObject("data").getString(
					"list");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Type listType = new TypeToken<List<MyWalletModel>>() {
		}.getType();
		Gson gson = new Gson();
		List<MyWalletModel> linkedList = gson.fromJson(mj, listType);
		return linkedList;
	}

	/**
	 * Builds the bean from the whole data object; any JSONException or JsonSyntaxException from
	 * that step goes to the caller. The nested goods object is then mapped on its own into
	 * MerchantModel.Goods_m and set on the bean.
	 */
	public static MerchantModel Merchant_StoreJsonParseMethod(String jsonstr)
			throws JsonSyntaxException, JSONException {
		Gson gson = new Gson();
		MerchantModel bean = gson.fromJson(new JSONObject(jsonstr).getString(
				"data"), MerchantModel.class);
		String mj = "";
		// Only JSONException is caught in this block. A missing goods key therefore leaves the
		// bean without setGoods_m being called, while malformed goods JSON still throws
		// JsonSyntaxException out of the method.
		try {
			mj = new JSONObject(jsonstr).getJSONObject("data").getString(
					"goods");
			MerchantModel.Goods_m goods_m = gson.fromJson(mj,
					MerchantModel.Goods_m.class);
			bean.setGoods_m(goods_m);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return bean;
	}

	/**
	 * Categories is an object whose keys must be integer strings; each value becomes one model,
	 * and its key is parsed and stored as that model's list order. Entries whose CategoryID is 12
	 * or 13 are dropped. Example: {"2":{"CategoryID":5,...},"1":{"CategoryID":12,...}} gives one
	 * model with id 5 and list order 2.
	 */
	public static List<EBussinessCategoryModel> EBussinessCategoryModelsJsonParseMethod(
			String jsonstr) {
		List<EBussinessCategoryModel> linkedList = new ArrayList<EBussinessCategoryModel>();
		try {
			JSONObject resultObj = new JSONObject(jsonstr)
					.getJSONObject("Categories");
			if (resultObj != null) {
				JSONArray arrayCategoryName = resultObj.names();
				// names() returns null for an object with no keys, which leaves the list empty.
				if (arrayCategoryName != null) {
					Log.d("tag", arrayCategoryName.toString());
					for (int i = 0; i < arrayCategoryName.length(); i++) {
						String keyName = (String) arrayCategoryName.get(i);
						JSONObject objCategory = resultObj
								.getJSONObject(keyName);

						if (objCategory.getInt("CategoryID") == 12
								|| objCategory.getInt("CategoryID") == 13) {
							continue;
						}

						EBussinessCategoryModel eBussinessCategoryModel = new EBussinessCategoryModel();
						eBussinessCategoryModel.setName(objCategory
								.getString("Name"));
						eBussinessCategoryModel.setId(objCategory
								.getInt("CategoryID"));
						eBussinessCategoryModel.setCountAllComments(objCategory
								.getInt("CountComments"));
						eBussinessCategoryModel
								.setCountAllDiscussions(objCategory
										.getInt("CountDiscussions"));
						eBussinessCategoryModel.setPhotoUrl(objCategory
								.getString("PhotoUrl"));
						// A key that is not an integer throws NumberFormatException, which the
						// JSONException handler below does not catch.
						eBussinessCategoryModel.setListOrder(Integer
								.parseInt(keyName));
						linkedList.add(eBussinessCategoryModel);
					}
				}
			}
			// Sorting relies on the model's own compareTo. If a JSONException stops the loop, this
			// sort is skipped and the entries read so far are returned unsorted.
			Collections.sort(linkedList);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return linkedList;
	}

	/**
	 * The input must be a bare JSON array. Malformed text throws JsonSyntaxException, and null or
	 * empty input gives null.
	 */
	public static List<EBussinessDiscussionModel> getEBussinessDiscussionModels(
			String jsonstr) {
		Type listType = new TypeToken<List<EBussinessDiscussionModel>>() {
		}.getType();
		Gson gson = new Gson();
		List<EBussinessDiscussionModel> linkedList = gson.fromJson(jsonstr,
				listType);
		return linkedList;
	}

	/**
	 * Builds provinces with their cities from r.province. Each city copies its province's id, so a
	 * CityModel can be matched to its province on its own. A JSONException partway through returns
	 * the provinces finished so far, and the one in progress is dropped.
	 */
	public static List<ProvinceModel> ProviceCityModelsJsonParseMethod(
			String jsonstr) {
		List<ProvinceModel> linkedList = new ArrayList<ProvinceModel>();
		try {
			JSONArray resultArray = new JSONObject(jsonstr).getJSONObject("r")
					.getJSONArray("province");
			// An empty province array skips the loop, and the final statement returns the empty
			// list.
			if (resultArray != null && resultArray.length() > 0) {
				for (int i = 0; i < resultArray.length(); i++) {
					JSONObject obj = resultArray.getJSONObject(i);
					ProvinceModel itemProvince = new ProvinceModel();
					itemProvince.setProvince_id(obj.getInt("province_id"));
					itemProvince.setProvince_name(obj.getString("province_name"));

					JSONArray cityJsonArray = obj.getJSONArray("city");
					List<CityModel> cities = new ArrayList<CityModel>();
					if (cityJsonArray != null && cityJsonArray.length() > 0) {
						for (int j = 0; j < cityJsonArray.length(); j++) {
							JSONObject objCity = cityJsonArray.getJSONObject(j);
							CityModel itemCity = new CityModel();
							itemCity.setCity_id(objCity.getInt("city_id"));
							itemCity.setCity_name(objCity.getString("city_name"));
							itemCity.setProvince_id(obj.getInt("province_id"));
							cities.add(itemCity);
						}
					}
					itemProvince.setCity(cities);
					linkedList.add(itemProvince);
				}
				return linkedList;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return linkedList;
	}

	/**
	 * Builds a three-level category tree from r.first_category, with ids flowing downward. Each
	 * second-level model records its first-level id, and each third-level model records both
	 * ancestors. Example: first 1 containing second 10 containing third 100 gives a third-level
	 * model with id 100, first id 1 and second id 10.
	 */
	public static List<JobSearchConditionPostModel> JobSearchConditionPostModelJsonParseMethod(
			String jsonstr) {
		List<JobSearchConditionPostModel> linkedList = new ArrayList<JobSearchConditionPostModel>();
		try {
			JSONArray resultArray = new JSONObject(jsonstr).getJSONObject("r")
					.getJSONArray("first_category");
			if (resultArray != null) {
				for (int i = 0; i < resultArray.length(); i++) {
					JobSearchConditionPostModel postModel = new JobSearchConditionPostModel();
					JSONObject postModelObj = resultArray
							.getJSONObject(i);
					postModel.setId(postModelObj.getInt("first_category_id"));
					postModel.setName(postModelObj
							.getString("first_category_name"));

					JSONArray conditionArray = postModelObj
							.getJSONArray("second_category");
					List<JobSearchConditionPostSecondModel> secondConditionList = new ArrayList<JobSearchConditionPostSecondModel>();
					if (conditionArray != null) {
						for (int j = 0; j < conditionArray.length(); j++) {
							JobSearchConditionPostSecondModel model = new JobSearchConditionPostSecondModel();
							JSONObject modelObj = conditionArray
									.getJSONObject(j);
							model.setId(modelObj.getInt("second_category_id"));
							model.setName(modelObj
									.getString("second_category_name"));
							model.setFirst_categroyId(postModelObj
									.getInt("first_category_id"));

							JSONArray thirdArray = modelObj
									.getJSONArray("third_category");
							List<JobSearchConditionModel> thirdConditionList = new ArrayList<JobSearchConditionModel>();
							if (thirdArray != null) {
								for (int h = 0; h < thirdArray.length(); h++) {
									JSONObject thirdObj = thirdArray
											.getJSONObject(h);
									JobSearchConditionModel thirdModel = new JobSearchConditionModel();
									thirdModel.setId(thirdObj
											.getInt("third_category_id"));
									thirdModel
											.setFirst_categroyId(postModelObj
													.getInt("first_category_id"));
									thirdModel.setSecond_categroyId(modelObj
											.getInt("second_category_id"));
									thirdModel.setName(thirdObj
											.getString("third_category_name"));

									thirdConditionList.add(thirdModel);
								}
							}
							model.setPostList(thirdConditionList);
							secondConditionList.add(model);
						}
						// The second-level list is attached only after all its entries are built.
						// An exception inside leaves the current first-level entry out of the
						// result.
						postModel.setPostList(secondConditionList);
					}
					linkedList.add(postModel);
				}
				return linkedList;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return linkedList;
	}

	/**
	 * Reads the same r.first_category tree as the method above, but wraps each first-level entry
	 * in a JobSearchPostTreeNode. The entry's own id and name go into a
	 * JobSearchConditionPostSecondModel set as the node's parent, and its second-level models
	 * become the node's children.
	 */
	public static List<JobSearchPostTreeNode> JobSearchConditionPostModelJsonParseMethod2(
			String jsonstr) {
		List<JobSearchPostTreeNode> linkedList = new ArrayList<JobSearchPostTreeNode>();
		try {
			JSONArray resultArray = new JSONObject(jsonstr).getJSONObject("r")
					.getJSONArray("first_category");
			if (resultArray != null) {
				for (int i = 0; i < resultArray.length(); i++) {
					JobSearchPostTreeNode firstNode = new JobSearchPostTreeNode();

					JobSearchConditionPostSecondModel firstModel = new JobSearchConditionPostSecondModel();

					JSONObject postModelObj = resultArray
							.getJSONObject(i);
					firstModel.setId(postModelObj.getInt("first_category_id"));
					firstModel.setName(postModelObj
							.getString("first_category_name"));

					JSONArray secondArray = postModelObj
							.getJSONArray("second_category");
					List<JobSearchConditionPostSecondModel> secondConditionList = new ArrayList<JobSearchConditionPostSecondModel>();
					if (secondArray != null) {
						for (int j = 0; j < secondArray.length(); j++) {
							JobSearchConditionPostSecondModel secondModel = new JobSearchConditionPostSecondModel();
							JSONObject secondObj = secondArray.getJSONObject(j);
							secondModel
									.setId(secondObj.getInt("second_category_id"));
							secondModel.setName(secondObj
									.getString("second_category_name"));
							secondModel.setFirst_categroyId(postModelObj
									.getInt("first_category_id"));

							JSONArray thirdArray = secondObj
									.getJSONArray("third_category");
							List<JobSearchConditionModel> thirdConditionList = new ArrayList<JobSearchConditionModel>();
							if (thirdArray != null) {
								for (int h = 0; h < thirdArray.length(); h++) {
									JSONObject thirdObj = thirdArray
											.getJSONObject(h);
									JobSearchConditionModel thirdModel = new JobSearchConditionModel();
									thirdModel.setId(thirdObj
											.getInt("third_category_id"));
									thirdModel
											.setFirst_categroyId(postModelObj
													.getInt("first_category_id"));
									thirdModel.setSecond_categroyId(secondObj
											.getInt("second_category_id"));
									thirdModel.setName(thirdObj
											.getString("third_category_name"));

									thirdConditionList.add(thirdModel);
								}
							}
							secondModel.setPostList(thirdConditionList);
							secondConditionList.add(secondModel);
						}
						firstNode.setChilds(secondConditionList);
					}
					firstNode.setParentJobPost(firstModel);
					linkedList.add(firstNode);
				}
				return linkedList;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return linkedList;
	}

	/**
	 * tag names the array under r to read. For "salary_range", entries carry salary_id and
	 * salary_name; any other tag expects plain id and name. Example: tag "salary_range" with
	 * [{"salary_id":3,"salary_name":"x"}] yields one model with id 3 and name "x".
	 */
	public static List<JobSearchConditionModel> JobSearchConditionModellJsonParseMethod(
			String jsonstr, String tag) {
		List<JobSearchConditionModel> linkedList = new ArrayList<JobSearchConditionModel>();
		try {
			JSONArray conditionArray = new JSONObject(jsonstr).getJSONObject(
					"r").getJSONArray(tag);
			if (conditionArray != null) {
				for (int j = 0; j < conditionArray.length(); j++) {
					JobSearchConditionModel model = new JobSearchConditionModel();
					JSONObject modelObj = conditionArray.getJSONObject(j);
					if ("salary_range".equals(tag)) {
						model.setId(modelObj.getInt("salary_id"));
						model.setName(modelObj.getString("salary_name"));
					} else {
						model.setId(modelObj.getInt("id"));
						model.setName(modelObj.getString("name"));
					}
					linkedList.add(model);
				}
				return linkedList;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return linkedList;
	}

	/**
	 * Reads project_experience at the top level of the text, not under r. Every listed key is
	 * required: a missing one throws, and the records read before it are what comes back.
	 */
	public static List<MyProjectExperience> MyProjectExperienceJsonParseMethod(
			String jsonstr) {
		List<MyProjectExperience> linkedList = new ArrayList<MyProjectExperience>();
		try {
			JSONArray conditionArray = new JSONObject(jsonstr)
					.getJSONArray("project_experience");
			if (conditionArray != null) {
				for (int j = 0; j < conditionArray.length(); j++) {
					MyProjectExperience model = new MyProjectExperience();
					JSONObject modelObj = conditionArray.getJSONObject(j);
					model.setId(modelObj.getInt("id"));
					model.setName(modelObj.getString("name"));
					model.setPosition(modelObj.getString("position"));
					model.setResume_id(modelObj.getInt("resume_id"));
					model.setDescription(modelObj.getString("description"));
					// The month and year fields are kept as strings here, whereas the
					// work-experience reader reads its time fields with getInt.
					model.setTime_end_month(modelObj.getString("time_end_month"));
					model.setTime_end_year(modelObj.getString("time_end_year"));
					model.setTime_start_month(modelObj.getString("time_start_month"));
					model.setTime_start_year(modelObj.getString("time_start_year"));
					linkedList.add(model);
				}
				return linkedList;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return linkedList;
	}

	/**
	 * Walks work_experience at the top level in the same way. getInt also accepts numbers sent as
	 * numeric strings, such as "3", so either form works for the id and time fields.
	 */
	public static List<MyJobExperience> MyJobExperienceJsonParseMethod(
			String jsonstr) {
		List<MyJobExperience> linkedList = new ArrayList<MyJobExperience>();
		try {
			JSONArray conditionArray = new JSONObject(jsonstr)
					.getJSONArray("work_experience");
			if (conditionArray != null) {
				for (int j = 0; j < conditionArray.length(); j++) {
					MyJobExperience model = new MyJobExperience();
					JSONObject modelObj = conditionArray.getJSONObject(j);
					model.setId(modelObj.getInt("id"));
					model.setCompany_range_id(modelObj.getInt("company_range_id"));
					model.setCompany(modelObj.getString("company"));
					model.setPeople(modelObj.getString("people"));
					model.setDescription(modelObj.getString("description"));
					model.setIndustry_id(modelObj.getInt("industry_id"));
					model.setIndustry_name(modelObj.getString("industry_name"));
					model.setResume_id(modelObj.getInt("resume_id"));
					model.setDepartment(modelObj.getString("department"));
					model.setJob(modelObj.getString("job"));
					model.setSalary_id(modelObj.getInt("salary_id"));
					model.setSalary(modelObj.getString("salary"));
					model.setTime_end_month(modelObj.getInt("time_end_month"));
					model.setTime_end_year(modelObj.getInt("time_end_year"));
					model.setTime_start_month(modelObj.getInt("time_start_month"));
					model.setTime_start_year(modelObj.getInt("time_start_year"));
					linkedList.add(model);
				}
				return linkedList;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return linkedList;
	}

	/**
	 * Walks education_experience in the same way. year_start and year_end must be numeric;
	 * otherwise getInt throws and reading stops with the records collected so far.
	 */
	public static List<MyEducationExperience> MyEducationExperienceJsonParseMethod(
			String jsonstr) {
		List<MyEducationExperience> linkedList = new ArrayList<MyEducationExperience>();
		try {
			JSONArray conditionArray = new JSONObject(jsonstr)
					.getJSONArray("education_experience");
			if (conditionArray != null) {
				for (int j = 0; j < conditionArray.length(); j++) {
					MyEducationExperience model = new MyEducationExperience();
					JSONObject modelObj = conditionArray.getJSONObject(j);
					model.setId(modelObj.getInt("id"));
					model.setResume_id(modelObj.getInt("resume_id"));
					model.setSchool(modelObj.getString("school"));
					model.setMajor(modelObj.getString("major"));
					model.setEducation_id(modelObj.getInt("education_id"));
					model.setEducation(modelObj.getString("education"));
					model.setYear_start(modelObj.getInt("year_start"));
					model.setYear_end(modelObj.getInt("year_end"));
					linkedList.add(model);
				}
				return linkedList;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return linkedList;
	}
	
	/**
	 * Walks expect_job in the same way. Each entry carries location, salary, job nature and all
	 * three category levels as id and name pairs, and every one of those keys must be present.
	 */
	public static List<MyExpectJobModel> MyExpectJobModelJsonParseMethod(
			String jsonstr) {
		List<MyExpectJobModel> linkedList = new ArrayList<MyExpectJobModel>();
		try {
			JSONArray conditionArray = new JSONObject(jsonstr)
					.getJSONArray("expect_job");
			if (conditionArray != null) {
				for (int j = 0; j < conditionArray.length(); j++) {
					MyExpectJobModel model = new MyExpectJobModel();
					JSONObject modelObj = conditionArray.getJSONObject(j);
					model.setId(modelObj.getInt("id"));
					model.setResume_id(modelObj.getInt("resume_id"));
					model.setProvince_id(modelObj.getInt("province_id"));
					model.setProvince_name(modelObj.getString("province_name"));
					model.setCity_id(modelObj.getInt("city_id"));
					model.setCity_name(modelObj.getString("city_name"));
					model.setSalary_id(modelObj.getInt("salary_id"));
					model.setSalary(modelObj.getString("salary"));
					model.setJob_nature_id(modelObj.getInt("job_nature_id"));
					model.setType(modelObj.getString("type"));
					model.setFirst_category_id(modelObj.getInt("first_category_id"));
					model.setFirst_category_name(modelObj.getString("first_category_name"));
					model.setSecond_category_id(modelObj.getInt("second_category_id"));
					model.setSecond_category_name(modelObj.getString("second_category_name"));
					model.setThird_category_id(modelObj.getInt("third_category_id"));
					model.setThird_category_name(modelObj.getString("third_category_name"));
					linkedList.add(model);
				}
				return linkedList;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return linkedList;
	}

	/**
	 * Copies every key of obj into ContentValues, using the key as the column name.
	 * Case-insensitive "true" and "false" become 1 and 0. JSON null, the text "null" and empty
	 * strings become "", and anything else is stored as its string form. Example:
	 * {"a":true,"b":null,"c":5} gives a=1, b="" and c="5".
	 */
	@SuppressLint("NewApi")
	private ContentValues getContentValues(JSONObject obj)
			throws JSONException, SQLiteException, Exception {
		ContentValues values = new ContentValues();
		// obj must have at least one key, because names() returns null for an empty object and the
		// length call would then fail.
		JSONArray columns = obj.names();
		int j = columns.length();
		for (int i = 0; i < j; i++) {
			String key = columns.getString(i);
			// getString turns numbers and nested objects into text, so nested structures land in
			// the column as JSON text, and JSON null arrives as the text "null".
			String value = obj.getString(key);
			if ("false".equalsIgnoreCase(value)) {
				values.put(key, 0);
			} else if ("true".equalsIgnoreCase(value)) {
				values.put(key, 1);
			} else if (value == null || "null".equalsIgnoreCase(value)
					|| value.isEmpty()) {
				values.put(key, "");
			} else
				values.put(key, value);
		}
		return values;
	}
}

/*
 * Builds a Gson configured for snake_case field names and HTML-unescaped strings, and turns JSON
 * arrays into Java objects in two ways. parseList and parseListFirstElem walk an already parsed
 * JsonArray through a caller-supplied Parser. readArray instead streams a reader and hands each
 * item to a callback as it is decoded. The two Parser helpers print a JsonParseException and
 * return what they have, while readArray lets its errors reach the caller.
 */
package com.selvanix.core.util;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.selvanix.core.auth.Parser;

import java.io.BufferedReader;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class JsonUtils {

	public static Gson createGson() {
		// Every String field is routed through StringDeserializer, so HTML entities are unescaped
		// on read, and JsonElement fields come back as the same tree node.
		return new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
				.registerTypeAdapter(JsonElement.class, new JsonElementDeserializer())
				.registerTypeAdapter(String.class, new StringDeserializer()).create();
	}

	public static <T> List<T> parseList(JsonElement json, Parser<T> parser) {
		List<T> list = new ArrayList<T>();
		try {
			if (json != null && json.isJsonArray()) {
				JsonArray array = json.getAsJsonArray();
				final int length = array.size();
				for (int i = 0; i < length; i++) {
					// If the parser throws partway, the items already parsed stay in the returned
					// list: a failure at index 2 of 5 yields a list of 2.
					list.add(parser.parse(array.get(i)));
				}
			}
		} catch (JsonParseException e) {
			e.printStackTrace();
		}
		return list;
	}

	public static <T> T parseListFirstElem(JsonElement json, Parser<T> parser) {
		try {
			if (json != null && json.isJsonArray()) {
				JsonArray array = json.getAsJsonArray();
				if (array.size() > 0) {
					return parser.parse(array.get(0));
				}
			}
		} catch (JsonParseException e) {
			e.printStackTrace();
		}
		// Null covers a non-array input, an empty array and a parse failure alike.
		return null;
	}

	public static <T> void readArray(BufferedReader in, Class<T> cls, ItemHandler<T> handler)
			throws JsonIOException, JsonSyntaxException, IOException {
		final Gson gson = new Gson();
		final JsonReader reader = new JsonReader(in);
		// The reader must sit at a top-level array; beginArray throws if the first token is
		// anything else.
		reader.beginArray();
		while (reader.hasNext()) {
			handler.handle(gson.<T>fromJson(reader, cls));
		}
		reader.endArray();
		// Closing the JsonReader also closes the BufferedReader passed in, but only on this normal
		// path, not when an exception leaves the loop.
		reader.close();
	}

	static class StringDeserializer implements JsonDeserializer<String> {
		private StringDeserializer() {
		}

		@Override
		public String deserialize(JsonElement jsonElement, Type paramType,
				JsonDeserializationContext paramJsonDeserializationContext)
				throws JsonParseException {
			// getAsString also accepts a JSON number or boolean and returns its text.
			return HtmlUtils.unescapeHtml(jsonElement.getAsString());
		}
	}

	static class JsonElementDeserializer implements JsonDeserializer<JsonElement> {
		private JsonElementDeserializer() {
		}

		@Override
		public JsonElement deserialize(JsonElement jsonElement, Type paramType,
				JsonDeserializationContext paramJsonDeserializationContext)
				throws JsonParseException {
			return jsonElement;
		}
	}

	public static interface ItemHandler<T> {
		public void handle(T item);
	}
}

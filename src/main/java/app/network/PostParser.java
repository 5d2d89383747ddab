/*
 * Turns a JSON response into MovieDetails objects. parsePosts builds a list from a "posts" array,
 * and parseSinglePost builds one object from a "post" object. The id, title, type and content
 * fields are read directly. Many entries in custom_fields go through two decryption layers, whose
 * keys are rebuilt from four SharedPreferences entries stored under the app's package name. Each
 * field sits in its own try block, so a missing or undecryptable field leaves only that property
 * unset. parsePost reads postArray, which only parsePosts fills, so parsePosts must run first.
 */
package app.network;

import android.content.Context;
import android.text.Html;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.model.MovieDetails;

public class PostParser {

	/**
	 * Collects the posts that parsePost builds. parsePosts assigns a new list on each call, so a
	 * list returned by an earlier call is not changed by later parsing.
	 */
	public ArrayList<MovieDetails> posts;
	/**
	 * The raw response text: parsePosts expects an object holding a posts array, and
	 * parseSinglePost expects one holding a post object.
	 */
	public String json;
	/**
	 * Only parsePosts sets this, and parsePost reads it by index. If parsePost is called before
	 * parsePosts, the null array throws inside parsePost's outer catch, and no post is added.
	 */
	public JSONArray postArray;
	/**
	 * Supplies the package name and the private SharedPreferences file that hold key_1 to key_4.
	 */
	public Context context;

	/**
	 * Only stores its inputs; nothing is parsed until a parse method is called.
	 */
	public PostParser(String json, Context context) {
		posts = new ArrayList<>();
		this.json = json;
		this.context = context;
	}

	/**
	 * Returns the posts parsed from the posts array, or null when the outer object or the array
	 * cannot be parsed. parsePost catches all of its own errors, so a bad element only makes the
	 * list shorter. An empty array gives an empty list, not null.
	 */
	public ArrayList<MovieDetails> parsePosts() {
		posts = new ArrayList<>();
		try {
			JSONObject jsonObject = new JSONObject(json);
			// The array is fetched as text and parsed again. getString throws when the posts key
			// is absent, and that path returns null.
			postArray = new JSONArray(jsonObject.getString("posts"));
			if (postArray != null && postArray.length() > 0) {
				for (int currentIndex = 0; currentIndex < postArray.length(); currentIndex++) {
					// parsePost reads postArray itself and may add zero, one or two entries to
					// posts for this index.
					parsePost(currentIndex);
				}
			}
			return posts;
		} catch (Exception e) {
			return null;
		}
	}

	// Decodes Base64 text as UTF-8; invalid input yields "".
	private String decodeBase64(String encoded) {
		String decoded = "";
		try {
			byte[] bytes = Base64.decode(encoded, Base64.DEFAULT);
			try {
				decoded = new String(bytes, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				// This branch returns null instead of the empty string. UTF-8 support is required
				// on every Java platform, so callers normally get decoded text.
				decoded = null;
			}
		} catch (Exception e) {
		}
		return decoded;
	}

	/**
	 * Builds one MovieDetails from postArray at currentIndex. The post is added to posts at the
	 * end of the episode block, and again at the end of the player_0 host block, each time that
	 * block completes. A post for which neither block completes is not added.
	 */
	public final void parsePost(int currentIndex) {
		try {
			// The element is turned back into text and parsed as an object. An element that is not
			// a JSON object throws, and the outer catch skips it without a trace.
			JSONObject jsonObject = new JSONObject(postArray.get(currentIndex).toString());
			MovieDetails singlePost = new MovieDetails();
			// getString throws on an absent key rather than returning null. A post lacking id,
			// title, type or content therefore ends in the outer catch before any custom field is
			// read.
			if (jsonObject.getString("id") != null) {
				singlePost.setId(jsonObject.getString("id"));
			}
			if (jsonObject.getString("title") != null) {
				// Only these two numeric HTML entities are converted; for example It&#8217;s
				// becomes It's. Other entities stay as written.
				singlePost.setTitle(jsonObject.getString("title").replaceAll("&#8217;", "'").replaceAll("&#038;", "&"));
			}
			if (jsonObject.getString("type") != null) {
				singlePost.setType(jsonObject.getString("type"));
			}
			if (jsonObject.getString("content") != null) {
				// Html.fromHtml drops the markup and resolves entities, so the overview holds
				// plain text.
				singlePost.setOverview(Html.fromHtml(jsonObject.getString("content")).toString());
			}
			if (jsonObject.getString("custom_fields") == null) {
				return;
			}
			// custom_fields is reparsed from its text form. A value that is not a JSON object
			// throws here, and the post is never added.
			JSONObject customJsonObject = new JSONObject(jsonObject.getString("custom_fields"));
			try {
				// Every decrypted field repeats the same steps: rebuild key2 and key4 from
				// preferences, then decrypt with key4 and then with key2. Each decrypt has its own
				// catch, so when one throws, the variable keeps its previous value and the next
				// step works on that.
				String banner = customJsonObject.getString("featureds_img");
				// key_2 is unlocked with key_1, key_4 with the twice decoded key_3; values are then decrypted with key_4 and key_2
				String key1 = decodeBase64(context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString("key_1", ""));
				// key_2 is used without Base64 decoding, unlike the other three keys. If
				// decrypting it throws, the raw preference text is used as key2.
				String key2 = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString("key_2", "");
				try {
					key2 = CipherResult.decrypt(key1, key2).value;
				} catch (Exception e) {
				}
				String key3 = decodeBase64(decodeBase64(context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString("key_3", "")));
				String key4 = decodeBase64(context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString("key_4", ""));
				try {
					key4 = CipherResult.decrypt(key3, key4).value;
				} catch (Exception e) {
				}
				try {
					// The key4 layer is removed before the key2 layer. Every field in both parse
					// methods uses this order.
					banner = CipherResult.decrypt(key4, banner).value;
				} catch (Exception e) {
				}
				try {
					banner = CipherResult.decrypt(key2, banner).value;
				} catch (Exception e) {
				}
				// The banner is stored as decrypted, with no wrapper removal or slash cleanup.
				singlePost.setBanner(banner);
			} catch (Exception e) {
			}
			try {
				String views = customJsonObject.getString("views");
				String key1 = decodeBase64(context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString("key_1", ""));
				String key2 = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString("key_2", "");
				try {
					key2 = CipherResult.decrypt(key1, key2).value;
				} catch (Exception e) {
				}
				String key3 = decodeBase64(decodeBase64(context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString("key_3", "")));
				String key4 = decodeBase64(context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString("key_4", ""));
				try {
					key4 = CipherResult.decrypt(key3, key4).value;
				} catch (Exception e) {
				}
				try {
					views = CipherResult.decrypt(key4, views).value;
				} catch (Exception e) {
				}
				try {
					views = CipherResult.decrypt(key2, views).value;
				} catch (Exception e) {
				}
				// Removes a JSON array wrapper and unescapes slashes in two steps. The regex \/
				// matches a plain slash, so all slashes are dropped first, and then each backslash
				// becomes a slash. For example ["a\/b"] becomes a\/b, then a\b, then a/b. A plain
				// unescaped slash in the value is lost.
				views = views.replace("[\"", "").replace("\"]", "").replaceAll("\\/", "");
				try {
					views = views.replaceAll("\\\\", "/");
					singlePost.setViews(views);
				} catch (Exception e) {
				}
			} catch (Exception e) {
			}
			try {
				String youtubeId = customJsonObject.getString("youtube_id");
				String key1 = decodeBase64(context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString("key_1", ""));
				String key2 = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString("key_2", "");
				try {
					key2 = CipherResult.decrypt(key1, key2).value;
				} catch (Exception e) {
				}
				String key3 = decodeBase64(decodeBase64(context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString("key_3", "")));
				String key4 = decodeBase64(context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString("key_4", ""));
				try {
					key4 = CipherResult.decrypt(key3, key4).value;
				} catch (Exception e) {
				}
				try {
					youtubeId = CipherResult.decrypt(key4, youtubeId).value;
				} catch (Exception e) {
				}
				try {
					youtubeId = CipherResult.decrypt(key2, youtubeId).value;
				} catch (Exception e) {
				}
				// Uses the same wrapper and slash cleanup as views, in one chain, and stores the
				// result through setQuality.
				youtubeId = youtubeId.replace("[\"", "").replace("\"]", "").replaceAll("\\/", "").replaceAll("\\\\", "/");
				singlePost.setQuality(youtubeId);
			} catch (Exception e) {
			}
			try {
				String quality = customJsonObject.getString("player_0_quality_player");
				String key1 = decodeBase64(context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString("key_1", ""));
				String key2 = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString("key_2", "");
				try {
					key2 = CipherResult.decrypt(key1, key2).value;
				} catch (Exception e) {
				}
				String key3 = decodeBase64(decodeBase64(context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString("key_3", "")));
				String key4 = decodeBase64(context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString("key_4", ""));
				try {
					key4 = CipherResult.decrypt(key3, key4).value;
				} catch (Exception e) {
				}
				try {
					quality = CipherResult.decrypt(key4, quality).value;
				} catch (Exception e) {
				}
				try {
					quality = CipherResult.decrypt(key2, quality).value;
				} catch (Exception e) {
				}
				quality = quality.replace("[\"", "").replace("\"]", "").replaceAll("\\/", "").replaceAll("\\\\", "/");
				// player_0_quality_player is stored through setRating. When the episode block
				// reaches tv_eps_num, that value overwrites this one.
				singlePost.setRating(quality);
			} catch (Exception e) {
			}
			try {
				String s = customJsonObject.getString("poster_url");
				String key1 = decodeBase64(context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString("key_1", ""));
				String key2 = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString("key_2", "");
				try {
					key2 = CipherResult.decrypt(key1, key2).value;
				} catch (Exception e) {
				}
				String key3 = decodeBase64(decodeBase64(context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString("key_3", "")));
				String key4 = decodeBase64(context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString("key_4", ""));
				try {
					key4 = CipherResult.decrypt(key3, key4).value;
				} catch (Exception e) {
				}
				try {
					s = CipherResult.decrypt(key4, s).value;
				} catch (Exception e) {
				}
				try {
					s = CipherResult.decrypt(key2, s).value;
				} catch (Exception e) {
				}
				// poster_url is stored decrypted, but without wrapper removal or slash cleanup.
				singlePost.setPoster(s);
			} catch (Exception e) {
			}
			try {
				String c = customJsonObject.getString("Country");
				String key1 = decodeBase64(context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString("key_1", ""));
				String key2 = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString("key_2", "");
				try {
					key2 = CipherResult.decrypt(key1, key2).value;
				} catch (Exception e) {
				}
				String key3 = decodeBase64(decodeBase64(context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString("key_3", "")));
				String key4 = decodeBase64(context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString("key_4", ""));
				try {
					key4 = CipherResult.decrypt(key3, key4).value;
				} catch (Exception e) {
				}
				try {
					c = CipherResult.decrypt(key4, c).value;
				} catch (Exception e) {
				}
				try {
					c = CipherResult.decrypt(key2, c).value;
				} catch (Exception e) {
				}
				c = c.replace("[\"", "").replace("\"]", "").replaceAll("\\/", "").replaceAll("\\\\", "/");
			} catch (Exception e) {
			}
			try {
				String l = customJsonObject.getString("Runtime");
				String key1 = decodeBase64(context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString("key_1", ""));
				String key2 = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString("key_2", "");
				try {
					key2 = CipherResult.decrypt(key1, key2).value;
				} catch (Exception e) {
				}
				String key3 = decodeBase64(decodeBase64(context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString("key_3", "")));
				String key4 = decodeBase64(context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString("key_4", ""));
				try {
					key4 = CipherResult.decrypt(key3, key4).value;
				} catch (Exception e) {
				}
				try {
					l = CipherResult.decrypt(key4, l).value;
				} catch (Exception e) {
				}
				try {
					l = CipherResult.decrypt(key2, l).value;
				} catch (Exception e) {
				}
				l = l.replace("[\"", "").replace("\"]", "").replaceAll("\\/", "").replaceAll("\\\\", "/");
			} catch (Exception e) {
			}
			try {
				String i = customJsonObject.getString("imdbRating");
				String key1 = decodeBase64(context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString("key_1", ""));
				String key2 = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString("key_2", "");
				try {
					key2 = CipherResult.decrypt(key1, key2).value;
				} catch (Exception e) {
				}
				String key3 = decodeBase64(decodeBase64(context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString("key_3", "")));
				String key4 = decodeBase64(context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString("key_4", ""));
				try {
					key4 = CipherResult.decrypt(key3, key4).value;
				} catch (Exception e) {
				}
				try {
					i = CipherResult.decrypt(key4, i).value;
				} catch (Exception e) {
				}
				try {
					i = CipherResult.decrypt(key2, i).value;
				} catch (Exception e) {
				}
				i = i.replace("[\"", "").replace("\"]", "").replaceAll("\\/", "").replaceAll("\\\\", "/");
				// imdbRating gets the same cleanup as views and is stored through setRate.
				singlePost.setRate(i);
			} catch (Exception e) {
			}
			try {
				// Filled in player index order, and set on the post only after the loop finishes.
				ArrayList<String> xs = new ArrayList<>();
				// "player" holds the embed count as a one-element JSON array, for example ["3"]
				// giving 3. A non-numeric value throws and skips the whole server list.
				int p = Integer.parseInt(customJsonObject.getString("player").replace("[\"", "").replace("\"]", ""));

				// Keys run from player_0_embed_player to player_{p-1}_embed_player. One missing
				// key aborts the loop, and no servers are set for the post.
				for (int i = 0; i < p; i++) {
					String s = customJsonObject.getString("player_" + i + "_embed_player");
					// The keys are rebuilt from preferences on each pass, and give the same values
					// every time.
					String key1 = decodeBase64(context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString("key_1", ""));
					String key2 = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString("key_2", "");
					try {
						key2 = CipherResult.decrypt(key1, key2).value;
					} catch (Exception e) {
					}
					String key3 = decodeBase64(decodeBase64(context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString("key_3", "")));
					String key4 = decodeBase64(context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString("key_4", ""));
					try {
						key4 = CipherResult.decrypt(key3, key4).value;
					} catch (Exception e) {
					}
					// the embed value is decrypted twice with the same key pair
					try {
						s = CipherResult.decrypt(key4, s).value;
					} catch (Exception e) {
					}
					try {
						s = CipherResult.decrypt(key2, s).value;
					} catch (Exception e) {
					}
					try {
						s = CipherResult.decrypt(key4, s).value;
					} catch (Exception e) {
					}
					try {
						s = CipherResult.decrypt(key2, s).value;
					} catch (Exception e) {
					}
					s = s.replace("[\"", "").replace("\"]", "").replace("<iframe width=\\\"\\\" height=\\\"100%\\\" src=\\\"", "").replace("\" frameborder=\\\"0\\\" allowfullscreen=\\\"true\\\"><\\/iframe>", "").replaceAll("\\/", "").replaceAll("\\\\", "/").replaceAll("https://", "").replaceAll("http://", "").replaceAll("//", "");
					xs.add("https://" + s);
				}
				singlePost.setServers(xs);
			} catch (Exception e) {
			}
			try {
				ArrayList<String> xs = new ArrayList<>();
				ArrayList<String> xs2 = new ArrayList<>();
				// The count is decrypted, unwrapped and parsed. For example ["2"] gives 2, so the
				// _0 and _1 slug and title keys are read. A count that fails to parse skips the
				// whole block, including the add to posts.
				String e = customJsonObject.getString("temporadas_0_episodios");
				String key1 = decodeBase64(context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString("key_1", ""));
				String key2 = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString("key_2", "");
				try {
					key2 = CipherResult.decrypt(key1, key2).value;
				} catch (Exception ex) {
				}
				String key3 = decodeBase64(decodeBase64(context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString("key_3", "")));
				String key4 = decodeBase64(context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString("key_4", ""));
				try {
					key4 = CipherResult.decrypt(key3, key4).value;
				} catch (Exception ex) {
				}
				try {
					e = CipherResult.decrypt(key4, e).value;
				} catch (Exception ex) {
				}
				try {
					e = CipherResult.decrypt(key2, e).value;
				} catch (Exception ex) {
				}
				e = e.replace("[\"", "").replace("\"]", "");
				int i = Integer.parseInt(e);
				for (int j = 0; j < i; j++) {
					try {
						// The slug and title use this block's key4 and key2, but unlike the count,
						// they are not unwrapped.
						String s = customJsonObject.getString("temporadas_0_episodios_" + j + "_slug");
						try {
							s = CipherResult.decrypt(key4, s).value;
						} catch (Exception ex) {
						}
						try {
							s = CipherResult.decrypt(key2, s).value;
						} catch (Exception ex) {
						}
						String tit = customJsonObject.getString("temporadas_0_episodios_" + j + "_titlee");
						try {
							tit = CipherResult.decrypt(key4, tit).value;
						} catch (Exception ex) {
						}
						try {
							tit = CipherResult.decrypt(key2, tit).value;
						} catch (Exception ex) {
						}
						// Both lists grow only after both values are read, so titles and slugs
						// stay aligned by index. A failing episode is logged and left out of both
						// lists.
						xs.add(tit);
						xs2.add(s);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
				singlePost.setEpisodeSlugs(xs2);
				singlePost.setEpisodeTitles(xs);
				try {
					// If tv_eps_num is present, it replaces the rating set from
					// player_0_quality_player. If it is absent, the inner catch keeps the earlier
					// rating and the post is still added.
					e = customJsonObject.getString("tv_eps_num");
					try {
						e = CipherResult.decrypt(key4, e).value;
					} catch (Exception ex) {
					}
					try {
						e = CipherResult.decrypt(key2, e).value;
					} catch (Exception ex) {
					}
					e = e.replace("[\"", "").replace("\"]", "").replaceAll("\\/", "").replaceAll("\\\\", "/");
					singlePost.setRating(e);
				} catch (Exception ex) {
				}
				// The post is added once the count has parsed, even if every episode failed and
				// both lists are empty.
				posts.add(singlePost);
			} catch (Exception e) {
			}
			try {
				// player_0_embed_player becomes the post's link. It is cleaned exactly like each
				// server entry, including the https prefix.
				String host = customJsonObject.getString("player_0_embed_player");
				String key1 = decodeBase64(context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString("key_1", ""));
				String key2 = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString("key_2", "");
				try {
					key2 = CipherResult.decrypt(key1, key2).value;
				} catch (Exception e) {
				}
				String key3 = decodeBase64(decodeBase64(context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString("key_3", "")));
				String key4 = decodeBase64(context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString("key_4", ""));
				try {
					key4 = CipherResult.decrypt(key3, key4).value;
				} catch (Exception e) {
				}
				try {
					host = CipherResult.decrypt(key4, host).value;
				} catch (Exception e) {
				}
				try {
					host = CipherResult.decrypt(key2, host).value;
				} catch (Exception e) {
				}
				host = host.replace("[\"", "").replace("\"]", "").replace("<iframe width=\\\"\\\" height=\\\"100%\\\" src=\\\"", "").replace("\" frameborder=\\\"0\\\" allowfullscreen=\\\"true\\\"><\\/iframe>", "").replaceAll("\\/", "").replaceAll("\\\\", "/").replaceAll("https://", "").replaceAll("http://", "").replaceAll("//", "");
				singlePost.setLink("https://" + host);
				// This add depends only on this block completing, not on the episode block above.
				posts.add(singlePost);
			} catch (Exception e) {
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Parses the object under post and always returns a MovieDetails, partly filled if parsing
	 * stops early. Fields are assigned directly. Unlike parsePost, views and imdbRating are not
	 * decrypted, server entries get no cleanup, and the counts are parsed without unwrapping. Only
	 * JSONException is caught at the outer level.
	 */
	public MovieDetails parseSinglePost() {
		MovieDetails singlePost = new MovieDetails();
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(json);
			// A missing or non-object post throws JSONException, which is logged, and an empty
			// MovieDetails is returned.
			JSONObject postObject = new JSONObject(jsonObject.getString("post"));
			// getString throws on an absent key, so a missing id, title, type or content stops
			// parsing there. Fields set before that point are kept.
			if (postObject.getString("id") != null) {
				singlePost.id = postObject.getString("id");
			}
			if (postObject.getString("title") != null) {
				singlePost.title = postObject.getString("title").replaceAll("&#8217;", "'").replaceAll("&#038;", "&");
			}
			if (postObject.getString("type") != null) {
				singlePost.type = postObject.getString("type");
			}

			if (postObject.getString("content") != null) {
				singlePost.overview = Html.fromHtml(postObject.getString("content")).toString();
			}

			if (postObject.getString("custom_fields") == null) {
				return singlePost;
			}

			// A custom_fields value that is not a JSON object throws, and the object is returned
			// with only the basic fields.
			JSONObject customJsonObject = new JSONObject(postObject.getString("custom_fields"));
			try {
				String banner = customJsonObject.getString("featureds_img");
				String key1 = decodeBase64(context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString("key_1", ""));
				String key2 = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString("key_2", "");
				try {
					key2 = CipherResult.decrypt(key1, key2).value;
				} catch (Exception e) {
				}
				String key3 = decodeBase64(decodeBase64(context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString("key_3", "")));
				String key4 = decodeBase64(context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString("key_4", ""));
				try {
					key4 = CipherResult.decrypt(key3, key4).value;
				} catch (Exception e) {
				}
				try {
					banner = CipherResult.decrypt(key4, banner).value;
				} catch (Exception e) {
				}
				try {
					banner = CipherResult.decrypt(key2, banner).value;
				} catch (Exception e) {
				}
				// Stored as decrypted, with no wrapper removal or slash cleanup, as in parsePost.
				singlePost.banner = banner;
			} catch (Exception e) {
			}
			try {
				// views is only unwrapped and slash-cleaned here, with no decryption step.
				String views = customJsonObject.getString("views").replace("[\"", "").replace("\"]", "").replaceAll("\\/", "");
				try {
					views = views.replaceAll("\\\\", "/");
					singlePost.views = views;
				} catch (Exception e) {
				}
			} catch (Exception e) {
			}
			try {
				String quality = customJsonObject.getString("player_0_quality_player");
				String key1 = decodeBase64(context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString("key_1", ""));
				String key2 = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString("key_2", "");
				try {
					key2 = CipherResult.decrypt(key1, key2).value;
				} catch (Exception e) {
				}
				String key3 = decodeBase64(decodeBase64(context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString("key_3", "")));
				String key4 = decodeBase64(context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString("key_4", ""));
				try {
					key4 = CipherResult.decrypt(key3, key4).value;
				} catch (Exception e) {
				}
				try {
					quality = CipherResult.decrypt(key4, quality).value;
				} catch (Exception e) {
				}
				try {
					quality = CipherResult.decrypt(key2, quality).value;
				} catch (Exception e) {
				}
				// The rating first takes player_0_quality_player. tv_eps_num in the episode block
				// may replace it.
				singlePost.rating = quality;
			} catch (Exception e) {
			}
			try {
				String image = customJsonObject.getString("poster_url");
				String key1 = decodeBase64(context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString("key_1", ""));
				String key2 = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString("key_2", "");
				try {
					key2 = CipherResult.decrypt(key1, key2).value;
				} catch (Exception e) {
				}
				String key3 = decodeBase64(decodeBase64(context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString("key_3", "")));
				String key4 = decodeBase64(context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString("key_4", ""));
				try {
					key4 = CipherResult.decrypt(key3, key4).value;
				} catch (Exception e) {
				}
				try {
					image = CipherResult.decrypt(key4, image).value;
				} catch (Exception e) {
				}
				try {
					image = CipherResult.decrypt(key2, image).value;
				} catch (Exception e) {
				}
				// poster_url is decrypted but not cleaned before it is stored.
				singlePost.poster = image;
			} catch (Exception e) {
			}
			try {
				// imdbRating is unwrapped and slash-cleaned but not decrypted, unlike in
				// parsePost.
				String rate = customJsonObject.getString("imdbRating").replace("[\"", "").replace("\"]", "").replaceAll("\\/", "");
				try {
					rate = rate.replaceAll("\\\\", "/");
					singlePost.rate = rate;
				} catch (Exception e) {
				}
			} catch (Exception e) {
			}
			try {
				String youtubeId = customJsonObject.getString("youtube_id");
				String key1 = decodeBase64(context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString("key_1", ""));
				String key2 = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString("key_2", "");
				try {
					key2 = CipherResult.decrypt(key1, key2).value;
				} catch (Exception e) {
				}
				String key3 = decodeBase64(decodeBase64(context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString("key_3", "")));
				String key4 = decodeBase64(context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString("key_4", ""));
				try {
					key4 = CipherResult.decrypt(key3, key4).value;
				} catch (Exception e) {
				}
				try {
					youtubeId = CipherResult.decrypt(key4, youtubeId).value;
				} catch (Exception e) {
				}
				try {
					youtubeId = CipherResult.decrypt(key2, youtubeId).value;
				} catch (Exception e) {
				}
				// youtube_id is stored in quality, without unwrapping.
				singlePost.quality = youtubeId;
			} catch (Exception e) {
			}
			try {
				String country = customJsonObject.getString("Country");
				country = country.replace("[\"", "").replace("\"]", "").replaceAll("\\/", "");
				try {
					country = country.replaceAll("\\\\", "/");
				} catch (Exception e) {
				}
			} catch (Exception e) {
			}
			try {
				String runtime = customJsonObject.getString("Runtime");
				runtime = runtime.replace("[\"", "").replace("\"]", "").replaceAll("\\/", "").replaceAll("\\\\", "/");
			} catch (Exception e) {
			}
			try {
				ArrayList<String> servers = new ArrayList<>();
				// Here "player" is decrypted and parsed directly, without stripping the [" "]
				// wrapper. A wrapped value fails parseInt and leaves servers unset.
				String i = customJsonObject.getString("player");
				String key1 = decodeBase64(context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString("key_1", ""));
				String key2 = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString("key_2", "");
				try {
					key2 = CipherResult.decrypt(key1, key2).value;
				} catch (Exception e) {
				}
				String key3 = decodeBase64(decodeBase64(context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString("key_3", "")));
				String key4 = decodeBase64(context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString("key_4", ""));
				try {
					key4 = CipherResult.decrypt(key3, key4).value;
				} catch (Exception e) {
				}
				try {
					i = CipherResult.decrypt(key4, i).value;
				} catch (Exception e) {
				}
				try {
					i = CipherResult.decrypt(key2, i).value;
				} catch (Exception e) {
				}
				// The decrypted text must be plain digits. For example 2 reads player_0 and
				// player_1, and any failure leaves servers unset.
				int p = Integer.parseInt(i);
				for (int j = 0; j < p; j++) {
					String s = customJsonObject.getString("player_" + j + "_embed_player");
					try {
						s = CipherResult.decrypt(key4, s).value;
					} catch (Exception e) {
					}
					try {
						s = CipherResult.decrypt(key2, s).value;
					} catch (Exception e) {
					}
					// Each embed is stored as decrypted text, without the wrapper, iframe or slash
					// cleanup that parsePost applies.
					servers.add(s);
				}
				singlePost.servers = servers;
			} catch (Exception e) {
			}
			try {
				ArrayList<String> xs = new ArrayList<>();
				ArrayList<String> xs2 = new ArrayList<>();
				String e = customJsonObject.getString("temporadas_0_episodios");
				String key1 = decodeBase64(context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString("key_1", ""));
				String key2 = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString("key_2", "");
				try {
					key2 = CipherResult.decrypt(key1, key2).value;
				} catch (Exception ex) {
				}
				String key3 = decodeBase64(decodeBase64(context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString("key_3", "")));
				String key4 = decodeBase64(context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString("key_4", ""));
				try {
					key4 = CipherResult.decrypt(key3, key4).value;
				} catch (Exception ex) {
				}
				try {
					e = CipherResult.decrypt(key4, e).value;
				} catch (Exception ex) {
				}
				try {
					e = CipherResult.decrypt(key2, e).value;
				} catch (Exception ex) {
				}
				// The decrypted count is parsed as it stands, so a wrapped value like ["2"] throws
				// and leaves both episode lists unset.
				int i = Integer.parseInt(e);
				for (int j = 0; j < i; j++) {
					try {
						String s = customJsonObject.getString("temporadas_0_episodios_" + j + "_slug");
						try {
							s = CipherResult.decrypt(key4, s).value;
						} catch (Exception ex) {
						}
						try {
							s = CipherResult.decrypt(key2, s).value;
						} catch (Exception ex) {
						}
						// Unlike parsePost, the slug and title here have their [" "] wrapper
						// removed.
						s = s.replace("[\"", "").replace("\"]", "");
						String tit = customJsonObject.getString("temporadas_0_episodios_" + j + "_titlee");
						try {
							tit = CipherResult.decrypt(key4, tit).value;
						} catch (Exception ex) {
						}
						try {
							tit = CipherResult.decrypt(key2, tit).value;
						} catch (Exception ex) {
						}
						tit = tit.replace("[\"", "").replace("\"]", "");
						xs.add(tit);
						xs2.add(s);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
				singlePost.episodeSlugs = xs2;
				singlePost.episodeTitles = xs;
				// If tv_eps_num is missing, the throw skips the rating, but the episode lists are
				// already set.
				e = customJsonObject.getString("tv_eps_num");
				try {
					e = CipherResult.decrypt(key4, e).value;
				} catch (Exception ex) {
				}
				try {
					e = CipherResult.decrypt(key2, e).value;
				} catch (Exception ex) {
				}
				// The rating takes tv_eps_num as decrypted, without unwrapping.
				singlePost.rating = e;
			} catch (Exception e) {
			}
			try {
				// player_0_embed_player is decrypted with the same two keys to form the link.
				String host = customJsonObject.getString("player_0_embed_player");
				String key1 = decodeBase64(context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString("key_1", ""));
				String key2 = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString("key_2", "");
				try {
					key2 = CipherResult.decrypt(key1, key2).value;
				} catch (Exception e) {
				}
				String key3 = decodeBase64(decodeBase64(context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString("key_3", "")));
				String key4 = decodeBase64(context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getString("key_4", ""));
				try {
					key4 = CipherResult.decrypt(key3, key4).value;
				} catch (Exception e) {
				}
				try {
					host = CipherResult.decrypt(key4, host).value;
				} catch (Exception e) {
				}
				try {
					host = CipherResult.decrypt(key2, host).value;
				} catch (Exception e) {
				}
				// Only the leading [" is removed, so any trailing "] and the iframe markup stay in
				// link.
				singlePost.link = host.replace("[\"", "");
			} catch (Exception e) {
			}
		} catch (JSONException e) {
			// Only a JSON failure outside the field blocks reaches this catch. It is logged, and
			// the partly filled object is still returned.
			e.printStackTrace();
		}
		return singlePost;
	}
}

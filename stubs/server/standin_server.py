#!/usr/bin/env python3
# Stand-in for the app's backend (not served): the wbs/ API over stubs/server/data.json, on 127.0.0.1.
import argparse, datetime, json, os, queue, re, secrets, threading, time
from http.server import ThreadingHTTPServer, BaseHTTPRequestHandler
from urllib.parse import urlsplit, parse_qs, unquote

HERE = os.path.dirname(os.path.abspath(__file__))
KINDS = {"vod": "vods", "channel": "channels", "tvshow": "tvShows", "liveevent": "liveEvents"}
def crc32_mpeg(data):
    crc = 0xFFFFFFFF
    for b in data:
        crc ^= b << 24
        for _ in range(8):
            crc = ((crc << 1) ^ 0x04C11DB7 if crc & 0x80000000 else crc << 1) & 0xFFFFFFFF
    return crc


def ts_packet(pid, cc, payload, start=False):
    """One 188-byte MPEG-TS packet; a short payload is padded by adaptation-field stuffing."""
    head = bytes([0x47, (0x40 if start else 0) | pid >> 8, pid & 0xFF])
    if len(payload) == 184:
        return head + bytes([0x10 | cc]) + payload
    stuff = 183 - len(payload)  # adaptation_field_length
    return head + bytes([0x30 | cc, stuff]) + (b"\x00" + b"\xff" * (stuff - 1) if stuff else b"") + payload


def psi(table_id, ext, body):
    sec = bytes([table_id, 0xB0 | (len(body) + 9) >> 8, (len(body) + 9) & 0xFF, ext >> 8, ext & 0xFF, 0xC1, 0, 0]) + body
    crc = crc32_mpeg(sec)
    return (b"\x00" + sec + crc.to_bytes(4, "big")).ljust(184, b"\xff")


# A segment: PAT, PMT (program 1, MPEG-1 Layer III audio on PID 0x100) and 6 s of 48 kHz mono 32 kbit/s frames
# (96 bytes, 24 ms each; silent frames whose headers the extractor reads), one PES per frame, whose PTS goes on
# from segment to segment: segment n starts at n * 6 s.
PAT = ts_packet(0, 0, psi(0x00, 1, b"\x00\x01\xf0\x00"), True)
PMT = ts_packet(0x1000, 0, psi(0x02, 1, b"\xe1\x00\xf0\x00\x03\xe1\x00\xf0\x00"), True)
MP3_FRAME = b"\xff\xfb\x14\xc0" + b"\x00" * 92
# A live playlist's window: the segments by the clock from the start of the half hour before (30 to 60 min), so that a
# player slower than the clock (the host device's plays at about a seventh of it) still finds the segments it is on; its
# start steps each half hour, so a rendition loaded later (subtitles) starts where the main playlist does, as ExoPlayer
# aligns them without program date-times.
LIVE_SEGMENTS = 300


def segment(n):
    out = [PAT, PMT]
    for k in range(250):
        pts = (n * 540000 + k * 2160) % (1 << 33)
        ts = bytes([0x21 | (pts >> 29) & 0x0E, (pts >> 22) & 0xFF, 0x01 | (pts >> 14) & 0xFE, (pts >> 7) & 0xFF, 0x01 | (pts << 1) & 0xFE])
        pes = b"\x00\x00\x01\xc0" + (8 + len(MP3_FRAME)).to_bytes(2, "big") + b"\x80\x80\x05" + ts + MP3_FRAME
        out.append(ts_packet(0x100, k % 16, pes, True))
    return b"".join(out)


def iso(ts):
    return datetime.datetime.fromtimestamp(ts, datetime.timezone.utc).strftime("%Y-%m-%dT%H:%M:%SZ")


def parse_iso(s):
    s = s.rstrip("Z")[:19]
    return datetime.datetime.strptime(s, "%Y-%m-%dT%H:%M:%S").replace(tzinfo=datetime.timezone.utc).timestamp()


def secs(length):
    h, m, s = (int(x) for x in length.split(":"))
    return h * 3600 + m * 60 + s


class ApiError(Exception):
    """A refusal: content refusals come as HTTP 200 with a non-OK status (the app reads their errorCode there),
    account and session refusals as HTTP errors (the app maps the status together with the errorCode)."""
    def __init__(self, http, code, message=""):
        super().__init__(message)
        self.http, self.code, self.message = http, code, message or code


class Store:
    def __init__(self, path):
        with open(path, encoding="utf-8") as f:
            self.d = json.load(f)
        self.lock = threading.Condition()
        self.started = time.time()
        self.sessions, self.profile_state, self.qr, self.codes = {}, {}, {}, {}
        self.failed, self.stats, self.push_tokens, self.listeners = {}, [], {}, []
        self.analytics, self.cart_tokens = [], {}
        self.by_id = {k: {x["id"]: x for x in self.d[v]} for k, v in KINDS.items()}
        self.episodes = {}
        for show in self.d["tvShows"]:
            for season in show.get("seasons", []):
                for ep in season["episodes"]:
                    self.episodes[ep["id"]] = (show, season, ep)
            for ep in show.get("episodes", []):
                self.episodes[ep["id"]] = (show, None, ep)

    # --- accounts, sessions, access ---
    def account(self, name):
        return next((a for a in self.d["accounts"] if a["userName"] == name), None)

    def new_session(self, acc):
        token = secrets.token_urlsafe(18)
        self.sessions[token] = {"account": acc, "profileId": acc["profiles"][0]["id"],
                                "expires": time.time() + self.d["settings"]["sessionSeconds"]}
        return token

    def subscription_active(self, acc):
        return parse_iso(acc["subscriptionUntil"]) > time.time()

    def purchase(self, acc, kind, item_id):
        for p in acc.get("purchases", []):
            if p["type"] == kind and p["id"] == item_id and parse_iso(p.get("until", "2999-01-01T00:00:00Z")) > time.time():
                return {"contentPurchaseType": p["purchaseType"], "rentedUntil": p.get("until"),
                        "purchasedSeasonsCount": None, "purchasedEpisodesCount": None}
        return None

    def access(self, acc, kind, item_id):
        """The purchaseInfo that the app reads: the purchase, else the package's content while the subscription is current
        (as a subscription that runs until its end; the app reads any type but BOUGHT as rented until that time)."""
        bought = self.purchase(acc, kind, item_id)
        if bought is None and self.in_package(acc, kind, item_id) and self.subscription_active(acc):
            return {"contentPurchaseType": "SUBSCRIPTION", "rentedUntil": acc["subscriptionUntil"],
                    "purchasedSeasonsCount": None, "purchasedEpisodesCount": None}
        return bought

    def in_package(self, acc, kind, item_id):
        pkg = next(p for p in self.d["packages"] if p["id"] == acc["packageId"])
        if kind == "bundle":  # a bundle whose every item is in the package
            b = next(x for x in self.d["bundles"] if x["id"] == item_id)
            return all(i in pkg.get(KINDS[BUNDLE_KIND[b["type"]][0]], []) for i in b["ids"])
        return item_id in pkg.get(KINDS[kind], [])

    def check_access(self, acc, kind, item_id):
        item = self.by_id[kind].get(item_id)
        if item is None:
            raise ApiError(404, "WG0400", "no such content")
        if item.get("free") or self.purchase(acc, kind, item_id):
            return item
        if self.in_package(acc, kind, item_id):
            if not self.subscription_active(acc):
                raise ApiError(200, "WG0009", "subscription has expired")
            return item
        raise ApiError(200, "EC04", "content is not in the package")

    def pstate(self, sess):
        key = (sess["account"]["userName"], sess["profileId"])
        return self.profile_state.setdefault(key, {"fav": {k: set() for k in ("vod", "channel", "tvshow", "radio")},
                                                   "watched": set(), "cw": {}})

    # --- views of the data as the app's DTOs read them ---
    def common(self, sess, kind, item):
        return {"free": bool(item.get("free")), "priceSettings": item.get("priceSettings", []),
                "purchaseInfo": self.access(sess["account"], kind, item["id"]),
                "favorite": item["id"] in self.pstate(sess)["fav"][kind], "blockedByAcl": False}

    def channel(self, sess, c):
        v = {k: c.get(k) for k in ("id", "name", "channelNumber", "epgId", "logoUrl", "categoryIds", "liveRewind",
                                   "resolution", "orderType")}
        v.update(self.common(sess, "channel", c), locked=bool(c.get("locked")), chatAllowed=False, updated=self.d["settings"]["updated"])
        return v

    def vod(self, sess, m):
        st = self.pstate(sess)
        v = {k: m.get(k) for k in ("id", "name", "year", "directors", "stars", "description", "length", "resolution",
                                   "imageUrl", "imageBackgroundUrl", "imageHorizontalUrl", "ageRatings", "orderType")}
        cw = st["cw"].get(("VOD", m["id"]))
        v.update(self.common(sess, "vod", m), watched=("VOD", m["id"]) in st["watched"], trailerPresent=bool(m.get("trailer")),
                 stoppedTime=cw["stoppedTime"] if cw else 0, updated=self.d["settings"]["updated"])
        return v

    def tvshow(self, sess, s):
        v = {k: s.get(k) for k in ("id", "name", "year", "directors", "stars", "description", "ageRatings",
                                   "landscapeImageUrl", "portraitImageUrl", "backgroundImageUrl")}
        eps = [e for e in self.episodes.values() if e[0] is s]
        v.update(self.common(sess, "tvshow", s), isWithSeason=bool(s.get("seasons")), seasonCount=len(s.get("seasons", [])),
                 episodeCount=len(eps), isTrailerExists=bool(s.get("trailer")), updated=self.d["settings"]["updated"])
        return v

    def season(self, sess, show, se):
        return {"id": se["id"], "name": se["name"], "displayNumber": str(show["seasons"].index(se) + 1),
                "sortOrder": show["seasons"].index(se), "year": show.get("year"), "free": bool(show.get("free")),
                "tvShowPriceSettings": show.get("priceSettings", []), "seasonPriceSettings": [],
                "purchaseInfo": self.access(sess["account"], "tvshow", show["id"])}

    def episode(self, sess, show, se, ep):
        st = self.pstate(sess)
        cw = st["cw"].get(("EPISODE", ep["id"]))
        eps = se["episodes"] if se else show["episodes"]
        return {"id": ep["id"], "name": ep["name"], "description": ep.get("description"), "length": ep["length"],
                "displayNumber": str(eps.index(ep) + 1), "sortOrder": eps.index(ep), "landscapeImageUrl": show.get("landscapeImageUrl"),
                "portraitImageUrl": show.get("portraitImageUrl"), "backgroundImageUrl": show.get("backgroundImageUrl"),
                "watched": ("EPISODE", ep["id"]) in st["watched"], "stoppedTime": cw["stoppedTime"] if cw else 0,
                "free": bool(show.get("free")), "purchaseInfo": self.access(sess["account"], "tvshow", show["id"]),
                "tvShowPriceSettings": show.get("priceSettings", []), "seasonPriceSettings": [], "episodePriceSettings": []}

    def live_event(self, sess, e):
        start = self.started + e["startOffsetMinutes"] * 60
        end = start + e["durationMinutes"] * 60
        now = time.time()
        status = "ENDED" if now >= end else "LIVE" if now >= start else "LIVE_SOON" if start - now < 3600 else "SOON"
        return {"id": e["id"], "name": e["name"], "description": e.get("description"), "ageRatings": e.get("ageRatings"),
                "startTime": iso(start), "endTime": iso(end), "status": status, "liveRewind": True,
                "recorded": bool(e.get("recorded")) and status == "ENDED", "recordAvailableToTime": iso(end + 7 * 86400),
                "verticalPosterUrl": e.get("verticalPosterUrl"), "videoPosterUrl": e.get("videoPosterUrl"),
                "locked": False, "free": bool(e.get("free")), "priceSettings": e.get("priceSettings", []),
                "purchaseInfo": self.access(sess["account"], "liveevent", e["id"])}

    def programmes(self, channel, frm, to):
        """The channel's daily schedule (title, minutes) repeated from each UTC midnight, clipped to [frm, to)."""
        out, day = [], int(frm // 86400) * 86400
        while day < to:
            t = day
            while t < day + 86400:
                for title, minutes in channel["schedule"]:
                    if t >= day + 86400:
                        break
                    stop = min(t + minutes * 60, day + 86400)
                    if stop > frm and t < to:
                        out.append({"id": int(t // 60) + channel["id"], "title": title, "start": t, "stop": stop})
                    t = stop
            day += 86400
        return out

    def page(self, items, q, default_count=36):
        count, number = int(q.get("count", default_count) or default_count), int(q.get("page", 0) or 0)
        total = len(items)
        pages = max(1, -(-total // count)) if count else 1
        content = items[number * count:(number + 1) * count]
        return {"number": number, "size": count, "totalPages": pages, "totalElements": total, "numberOfElements": len(content),
                "first": number == 0, "last": (number + 1) * count >= total, "content": content}

    def filtered(self, sess, kind, q, items=None):
        st = self.pstate(sess)
        items = list(self.d[KINDS[kind]] if items is None else items)
        ids = [int(x) for v in q.get("ids_all", []) for x in v.split(",") if x]
        if ids:
            items = [i for i in items if i["id"] in ids]
        cat = q.get("categoryId")
        if cat not in (None, "", "0"):
            items = [i for i in items if int(cat) in i.get("categoryIds", [])]
        text = (q.get("q") or q.get("title") or "").lower()
        if text:
            items = [i for i in items if text in i["name"].lower()]
        if q.get("only-favorites") == "true":
            items = [i for i in items if i["id"] in st["fav"][kind]]
        if q.get("only-recommended") == "true":
            items = [i for i in items if i.get("recommended")]
        # the library: the bought ones, the rented ones, or both
        wanted = [ptype for flag, ptype in (("purchased", "BOUGHT"), ("rented", "RENTED")) if q.get(flag) == "true"]
        if wanted:
            items = [i for i in items if (self.purchase(sess["account"], kind, i["id"]) or {}).get("contentPurchaseType") in wanted]
        key = {"name": "name", "year": "year", "channel-number": "channelNumber"}.get(q.get("sort-by", ""), None)
        if key:
            items.sort(key=lambda i: (i.get(key) is None, i.get(key)), reverse=q.get("sort-order", "").upper() == "DESC")
        return items


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"
    store = None

    def log_message(self, fmt, *args):
        if os.environ.get("STANDIN_LOG"):
            super().log_message(fmt, *args)

    def do_GET(self): self.dispatch("GET")
    def do_POST(self): self.dispatch("POST")
    def do_PUT(self): self.dispatch("PUT")
    def do_PATCH(self): self.dispatch("PATCH")
    def do_DELETE(self): self.dispatch("DELETE")

    def send(self, status, body=b"", ctype="application/json", headers=()):
        if isinstance(body, (dict, list)):
            body = json.dumps(body).encode()
        self.send_response(status)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(body)))
        for k, v in headers:
            self.send_header(k, v)
        if getattr(self, "announce", False):  # the account has announcements that it has not fetched yet
            self.send_header("X-Announcement", "true")
        self.end_headers()
        self.wfile.write(body)

    def dispatch(self, method):
        self.announce = False
        url = urlsplit(self.path)
        raw = parse_qs(url.query, keep_blank_values=True)
        q = {k: v[-1] for k, v in raw.items()}
        q["ids_all"] = raw.get("ids", [])
        length = int(self.headers.get("Content-Length") or 0)
        body = self.rfile.read(length) if length else b""
        if url.path.rstrip("/") == "/analytics" and method == "POST":  # the app's own analytics: one SQL insert a request
            with self.store.lock:
                self.store.analytics.append(body.decode("utf-8"))
            return self.send(200, b"", "text/plain")
        try:
            data = json.loads(body) if body.strip() else {}
        except ValueError:
            return self.send(400, {"status": "ERROR", "errorCode": "WG0400", "message": "malformed body", "payload": None})
        parts = [p.strip() for p in unquote(url.path).split("/") if p.strip()]
        self.provider = parts[:2] == ["provider", self.store.d["settings"]["providerId"]]  # the provider's API (a redirect's target)
        parts = parts[2:] if self.provider else parts
        try:
            if parts[:1] == ["admin"]:
                return self.send(200, self.admin(method, parts[1:], data))
            if parts == ["account"] and method == "GET":  # the account portal that the app opens with a token of its own
                acc = self.store.cart_tokens.get(q.get("token"))
                if acc is None:
                    return self.send(403, b"unknown token\n", "text/plain")
                page = "<html><body><h1>Account</h1><p>%s</p><p>Subscription until %s</p></body></html>\n"
                return self.send(200, (page % (acc["subscriberName"], acc["subscriptionUntil"][:10])).encode(), "text/html")
            if not parts or parts[0] != "wbs":
                return self.send(200, b"stand-in backend\n", "text/plain")
            parts = parts[1:]
            if parts[:1] == ["media"]:
                return self.media(parts[1:], q)
            if parts and parts[0] not in ("api", "logout"):
                parts = parts[1:]  # {platform} / {devicetype}
            path = "/".join(parts)
            for m, pattern, fn, public in ROUTES:
                match = re.fullmatch(pattern, path)
                if m == method and match:
                    sess = None if public else self.session()
                    self.announce = bool(sess and sess["account"].get("pendingAnnouncements"))
                    with self.store.lock:
                        result = fn(self, sess, q, data, *match.groups())
                    if result is not None:
                        self.answer(result)
                    return
            raise ApiError(404, "WG0400", "no such endpoint " + method + " " + path)
        except ApiError as e:
            self.send(e.http, {"status": "ERROR", "errorCode": e.code, "message": e.message, "payload": None})
        except (KeyError, ValueError, TypeError, AttributeError) as e:  # a request the stand-in cannot use
            self.send(400, {"status": "ERROR", "errorCode": "WG0400", "message": "bad request: %r" % (e,), "payload": None})

    def answer(self, result):
        status, payload, headers = 200, result, []
        if isinstance(result, tuple):
            payload, headers = result
        if isinstance(payload, Raw):
            return self.send(status, payload.body, headers=headers)
        # an empty answer goes as a null payload: the app decodes those calls' payload as an (abstract) ResponseBody
        self.send(status, {"status": "OK", "errorCode": None, "message": None, "payload": payload if payload != {} else None}, headers=headers)

    def session(self):
        m = re.search(r"MWSESSION=([\w-]+)", self.headers.get("Cookie", ""))
        sess = self.store.sessions.get(m.group(1)) if m else None
        if sess is None or sess["expires"] < time.time():
            raise ApiError(401, "WG0098", "no session")
        sess["token"] = m.group(1)
        return sess

    def base(self):
        return "http://" + self.headers.get("Host", "127.0.0.1")

    def stream_url(self, sess, kind, item_id, live=False):
        return {"playbackUrl": "%s/wbs/media/%s/%s/index.m3u8?token=%s%s" % (self.base(), kind, item_id, sess["token"], "&live=1" if live else ""), "drm": None}

    def media(self, parts, q):
        if q.get("token") not in self.store.sessions:
            return self.send(403, b"", "text/plain")
        query = "token=%s%s" % (q["token"], "&live=1" if q.get("live") else "")
        m3u8 = "application/vnd.apple.mpegurl"
        if parts[-1] == "index.m3u8":
            # the multivariant playlist: the main stream carries the English audio; German audio and English
            # WebVTT subtitles are renditions of their own
            lines = ["#EXTM3U", "#EXT-X-VERSION:3",
                     '#EXT-X-MEDIA:TYPE=AUDIO,GROUP-ID="aud",NAME="English",LANGUAGE="en",DEFAULT=YES,AUTOSELECT=YES',
                     '#EXT-X-MEDIA:TYPE=AUDIO,GROUP-ID="aud",NAME="Deutsch",LANGUAGE="de",AUTOSELECT=YES,URI="audio-de.m3u8?%s"' % query,
                     '#EXT-X-MEDIA:TYPE=SUBTITLES,GROUP-ID="subs",NAME="English",LANGUAGE="en",AUTOSELECT=YES,URI="subs-en.m3u8?%s"' % query,
                     '#EXT-X-STREAM-INF:BANDWIDTH=64000,CODECS="mp4a.40.34",AUDIO="aud",SUBTITLES="subs"', "main.m3u8?" + query]
            return self.send(200, ("\n".join(lines) + "\n").encode(), m3u8)
        if parts[-1].endswith(".m3u8"):
            now = int(time.time() // 6)
            seq = (now // LIVE_SEGMENTS - 1) * LIVE_SEGMENTS if q.get("live") else 0
            lines = ["#EXTM3U", "#EXT-X-VERSION:3", "#EXT-X-TARGETDURATION:6", "#EXT-X-MEDIA-SEQUENCE:%d" % seq]
            # a movie lasts as long as it is listed, a live stream up to the clock's segment and two more, other streams 18 s
            name = "sub%d.vtt" if parts[-1] == "subs-en.m3u8" else "seg%d.ts"
            for i in range(secs(self.store.by_id["vod"][int(parts[1])]["length"]) // 6 if parts[0] == "vod" else now + 3 - seq if q.get("live") else 3):
                lines += ["#EXTINF:6.0,", name % (seq + i) + "?token=" + q["token"]]
            if not q.get("live"):
                lines.append("#EXT-X-ENDLIST")
            return self.send(200, ("\n".join(lines) + "\n").encode(), m3u8)
        n = int(re.sub(r"\D", "", parts[-1]) or 0)
        if parts[-1].endswith(".vtt"):
            vtt = "WEBVTT\nX-TIMESTAMP-MAP=MPEGTS:%d,LOCAL:00:00:00.000\n\n00:00:00.000 --> 00:00:05.000\nSubtitle %d\n" % (n * 540000 % (1 << 33), n)
            return self.send(200, vtt.encode(), "text/vtt")
        return self.send(200, segment(n), "video/mp2t")

    # --- device messages (SSE) ---
    def sse(self, sess, q, data):
        box = queue.Queue()
        entry = (sess["account"]["userName"], box)
        self.store.listeners.append(entry)
        self.send_response(200)
        self.send_header("Content-Type", "text/event-stream")
        self.send_header("Cache-Control", "no-cache")
        self.end_headers()
        self.store.lock.release()
        try:
            while True:
                try:
                    event = box.get(timeout=15)
                    chunk = "event: data\ndata: %s\n\n" % json.dumps(event)
                except queue.Empty:
                    chunk = "event: ping\ndata: {}\n\n"
                self.wfile.write(chunk.encode())
                self.wfile.flush()
        except (BrokenPipeError, ConnectionResetError, OSError):
            pass
        finally:
            self.store.lock.acquire()
            self.store.listeners.remove(entry)
            self.close_connection = True

    def push(self, user, event):
        sent = 0
        for name, box in list(self.store.listeners):
            if user in (None, name):
                box.put(event)
                sent += 1
        return sent

    # --- admin endpoints for tests ---
    def admin(self, method, parts, data):
        st = self.store
        with st.lock:
            what = "/".join(parts)
            if what == "sse" and method == "POST":
                event = {"itemId": data["itemId"], "type": data["type"], "metadata": data.get("metadata")}
                return {"delivered": self.push(data.get("userName"), event)}
            if what == "qr/confirm" and method == "POST":
                entry = st.qr.get(data["qrIdentifier"])
                if entry is None or st.account(data["userName"]) is None:
                    raise ApiError(404, "WG0088", "unknown qr code or account")
                entry["account"] = st.account(data["userName"])
                st.lock.notify_all()
                return {"confirmed": data["qrIdentifier"]}
            if what == "qr/expire" and method == "POST":
                entry = st.qr.get(data["qrIdentifier"])
                if entry is None:
                    raise ApiError(404, "WG0088", "unknown qr code")
                entry["expires"] = time.time()
                st.lock.notify_all()
                return {"expired": data["qrIdentifier"]}
            if what == "purchase" and method == "POST":
                acc = st.account(data["userName"])
                acc.setdefault("purchases", []).append({k: data[k] for k in data if k != "userName"})
                kind = {"vod": "VOD", "channel": "CHANNEL", "tvshow": "TV_SHOW", "liveevent": "LIVE_EVENT"}[data["type"]]
                return {"delivered": self.push(acc["userName"], {"itemId": data["id"], "type": kind + "_PURCHASE_EVENT", "metadata": None})}
            if what == "subscription" and method == "POST":
                st.account(data["userName"])["subscriptionUntil"] = data["until"]
                return {"delivered": self.push(data["userName"], {"itemId": 225, "type": "SUBSCRIPTION_PURCHASE_EVENT", "metadata": None})}
            if what == "announcement" and method == "POST":
                st.account(data["userName"]).setdefault("pendingAnnouncements", []).append(
                    {"subject": data["subject"], "message": data["message"], "buttonType": "OK", "type": "Announcement"})
                return {"pending": data["subject"]}
            if what == "banners" and method == "POST":
                old, st.d["banners"]["bannerBundles"] = st.d["banners"]["bannerBundles"], data["bannerBundles"]
                return {"bannerBundles": old}
            if what == "messaging" and method == "POST":
                st.d["messaging"] = data
                return data
            if what == "state" and method == "GET":
                return {"stats": st.stats, "codes": st.codes, "sessions": len(st.sessions), "listeners": len(st.listeners),
                        "qr": [k for k, v in st.qr.items() if v["account"] is None and v["expires"] > time.time()],
                        "pushTokens": st.push_tokens, "analytics": st.analytics}
        raise ApiError(404, "WG0400", "no such admin endpoint")


class Raw:
    """A reply sent as it is, without the V3 container: V2 payloads (the app wraps them itself) and bare V3 bodies."""
    def __init__(self, body):
        self.body = body


# ---------- handlers: (handler, session, query, body, *path groups) ----------
def login_payload(st, acc, sess):
    return {"subscriberId": acc["subscriberId"], "accountNumber": acc["accountNumber"], "subscriberName": acc["subscriberName"],
            "lastName": acc.get("email"), "packageId": str(acc["packageId"]), "providerId": st.d["settings"]["providerId"],
            "packageName": next(p["name"] for p in st.d["packages"] if p["id"] == acc["packageId"]),
            "profileId": str(sess["profileId"]), "subscriberPin": acc["pin"], "expirationTime": acc["subscriptionUntil"][:10],
            "currentSubscriptionActive": st.subscription_active(acc), "timezone": "UTC", "sessionId": sess["token"],
            "toa": acc.get("toaAccepted", False), "toaActive": st.d["settings"]["toaActive"], "screensaver": 600,
            "startChannelId": st.d["channels"][0]["id"], "apiVersion": "3", "deviceIdentifier": sess.get("device"),
            "version": st.d["settings"]["version"], **st.d["settings"]["loginFlags"]}


def start_session(h, acc, device=None):
    st = h.store
    token = st.new_session(acc)
    sess = st.sessions[token]
    sess["token"], sess["device"] = token, device
    return login_payload(st, acc, sess), [("Set-Cookie", "MWSESSION=%s; Path=/; HttpOnly" % token)]


def login(h, _s, q, data):
    st = h.store
    name = data.get("userName") or ""
    fails = st.failed.get(name, [])
    fails = [t for t in fails if t > time.time() - st.d["settings"]["lockSeconds"]]
    if len(fails) >= st.d["settings"]["maxFailedLogins"]:
        raise ApiError(400, "EC55", "too many attempts, locked for %d s" % int(fails[0] + st.d["settings"]["lockSeconds"] - time.time()))
    if data.get("providerId") and not (name or data.get("linkCode")):  # a provider id alone: the provider's API signs in its devices
        if data["providerId"] != st.d["settings"]["providerId"]:
            raise ApiError(400, "EC10", "unknown provider")
        if not h.provider:
            return Raw({"status": "ERROR", "errorCode": "EC13", "message": "redirect",
                        "payload": {"redirectUrl": "%s/provider/%s/wbs/" % (h.base(), data["providerId"])}})
        acc = next((a for a in st.d["accounts"] if data.get("serialNumber") in a.get("devices", [])), None)
        if acc is None:
            raise ApiError(400, "EC12", "device has no subscriber")
        return start_session(h, acc, data["serialNumber"])
    m = re.search(r"MWSESSION=([\w-]+)", h.headers.get("Cookie", "")) if not (name or data.get("linkCode")) else None
    old = st.sessions.get(m.group(1)) if m else None
    if old and old["expires"] > time.time() and old.get("device") and old["device"] in (data.get("serialNumber"), data.get("macAddress")):
        return start_session(h, old["account"], old["device"])  # a signed-in device signs in again by its serial or MAC alone
    acc = st.account(name)
    if data.get("linkCode"):  # a PIN-only login: the account whose PIN is the link code
        acc = next((a for a in st.d["accounts"] if a["pin"] == data["linkCode"] and not a.get("guest")), None)
    elif acc is None or acc.get("guest") or acc["password"] != data.get("password"):
        acc = None
    if acc is None:
        if name:  # a user's wrong password counts toward the lock; a device's nameless sign-in has no account to lock
            st.failed[name] = fails + [time.time()]
        raise ApiError(400, "EC10", "bad credentials")
    st.failed.pop(name, None)
    device = data.get("serialNumber") or data.get("macAddress")
    if device and device not in acc.setdefault("devices", []):
        if len(acc["devices"]) >= acc["maxDevices"]:
            raise ApiError(400, "EC06", "device limit reached")
        acc["devices"].append(device)
    return start_session(h, acc, device)


def login_guest(h, _s, q, data):
    st = h.store
    if not st.d["features"]["guestModeEnabled"]:
        raise ApiError(502, "WB0065", "guest mode disabled")
    return start_session(h, next(a for a in st.d["accounts"] if a.get("guest")))


def logout(h, sess, q, data):
    h.store.sessions.pop(sess["token"], None)
    return Raw({"status": "OK"})


def refresh(h, sess, q, data):
    sess["expires"] = time.time() + h.store.d["settings"]["sessionSeconds"]
    return {}


def stats(h, sess, q, data):
    if not isinstance(data, list):
        raise ApiError(400, "WG0400", "statistics must be a list")
    h.store.stats.extend(data)
    return Raw({"status": "OK"})


def features(h, s, q, data):
    return dict(h.store.d["features"], analyticsServiceUrl=h.base() + "/analytics/")


def info(h, s, q, data):
    return h.store.d["info"]


def social(h, s, q, data):
    return h.store.d["socialLogin"]


def toa_get(h, sess, q, data):
    return Raw({"announcements": h.store.d["toa"], "tokens": {}})


def toa_post(h, sess, q, data):
    sess["account"]["toaAccepted"] = bool(data.get("accepted"))
    return Raw({"status": "OK"})


def announcements(h, sess, q, data):
    h.announce = False
    return Raw({"announcements": sess["account"].pop("pendingAnnouncements", []) + h.store.d["announcements"], "tokens": {"subscriberName": sess["account"]["subscriberName"]}})


# --- QR login for the TV box ---
def qr_generate(h, s, q, data):
    if not h.store.d["features"]["signInByQrCodeEnabled"]:
        raise ApiError(400, "WG0092", "sign-in by QR code disabled")
    ident = secrets.token_hex(8)
    expires = time.time() + h.store.d["settings"]["qrSeconds"]
    h.store.qr[ident] = {"expires": expires, "account": None}
    return {"qrIdentifier": ident, "qrCode": "%s/wbs/qr/%s" % (h.base(), ident), "expirationDatetime": iso(expires)}


def qr_await(h, s, q, data):
    st = h.store
    entry = st.qr.get(data.get("qrIdentifier"))
    if entry is None:
        raise ApiError(400, "WG0088", "QR code not found")
    deadline = time.time() + st.d["settings"]["qrWaitSeconds"]
    while entry["account"] is None and time.time() < min(deadline, entry["expires"]):
        st.lock.wait(min(deadline, entry["expires"]) - time.time())
    if entry["account"] is None:
        if time.time() >= entry["expires"]:
            raise ApiError(400, "WG0090", "QR code has expired")
        h.send(205)
        return None
    st.qr.pop(data["qrIdentifier"])
    return start_session(h, entry["account"])


def qr_cancel(h, s, q, data, ident):
    if h.store.qr.pop(ident, None) is None:
        raise ApiError(400, "WG0088", "QR code not found")
    return {}


def qr_scan(h, sess, q, data):
    # the phone sends what it scanned: the code that qr_generate handed the TV, or its bare identifier
    entry = h.store.qr.get((data.get("qrIdentifier") or "").rsplit("/", 1)[-1])
    if entry is None or entry["expires"] < time.time():
        raise ApiError(400, "WG0088", "QR code not found or expired")
    entry["account"] = sess["account"]
    h.store.lock.notify_all()
    return {}


# --- registration, password and phone flows (codes readable at /admin/state) ---
def new_code(st, key):
    st.codes[key] = "%06d" % secrets.randbelow(10 ** 6)
    return st.codes[key]


def register(h, s, q, data):
    st = h.store
    if not st.d["features"]["registrationEnabled"]:
        raise ApiError(400, "WG0066", "registration disabled")
    if any(a.get("email") == data.get("email") for a in st.d["accounts"]):
        raise ApiError(400, "WG0022", "email is not unique")
    if st.account(data.get("username")) is not None:
        raise ApiError(400, "WG0075", "user name is not unique")
    ident = secrets.token_hex(6)
    st.codes["pending:" + ident] = data
    new_code(st, "register:" + ident)
    return {"id": ident}


def register_confirm(h, s, q, data):
    st = h.store
    ident = str(data.get("id"))
    if "pending:" + ident not in st.codes:
        raise ApiError(400, "WG0077", "no such registration")
    if st.codes.get("register:" + ident) != data.get("code"):
        raise ApiError(400, "WG0063", "confirmation code is not valid")
    req = st.codes.pop("pending:" + ident)
    st.codes.pop("register:" + ident)
    acc = dict(st.d["newAccount"], userName=req.get("username"), email=req.get("email"), password=req.get("password"),
               subscriberName=req.get("username"), subscriberId=ident, accountNumber=ident, devices=[], purchases=[],
               profiles=[{"id": 1, "name": req.get("username")}])
    st.d["accounts"].append(acc)
    return {"email": acc["email"], "remainsSeconds": 0}


def register_resend(h, s, q, data):
    if "pending:" + str(data.get("id")) not in h.store.codes:
        raise ApiError(400, "WG0077", "no such registration")
    new_code(h.store, "register:" + data["id"])
    return {}


def register_state(h, s, q, data, ident):
    if "pending:" + ident in h.store.codes:
        return {"status": "WAITING_EMAIL_CONFIRMATION"}
    acc = h.store.account(data.get("userName"))
    if acc is None or acc.get("subscriberId") != ident:
        raise ApiError(400, "WG0077", "no such registration")
    return {"status": "DONE"}


def pw_initiate(h, s, q, data):
    acc = next((a for a in h.store.d["accounts"] if a.get("email") and a["email"] == data.get("email")), None)
    if acc is None:
        raise ApiError(400, "WG0069", "password reset not allowed for this account")
    ident = secrets.token_hex(6)
    h.store.codes["reset-user:" + ident] = acc["userName"]
    new_code(h.store, "reset:" + ident)
    return {"id": ident}


def reset_user(st, data):
    ident = str(data.get("id"))
    if "reset-user:" + ident not in st.codes:
        raise ApiError(400, "WG0044", "reset session is invalid")
    if st.codes.get("reset:" + ident) != data.get("resetCode"):
        raise ApiError(400, "WG0045", "reset code is not valid")
    return ident


def pw_verify(h, s, q, data):
    reset_user(h.store, data)
    return {}


def pw_resend(h, s, q, data):
    if "reset-user:" + str(data.get("id")) not in h.store.codes:
        raise ApiError(400, "WG0044", "reset session is invalid")
    new_code(h.store, "reset:" + data["id"])
    return {"email": h.store.account(h.store.codes["reset-user:" + data["id"]])["email"], "remainsSeconds": 60}


def pw_reset(h, s, q, data):
    st = h.store
    ident = reset_user(st, data)
    st.codes.pop("reset:" + ident)
    st.account(st.codes.pop("reset-user:" + ident))["password"] = data.get("password")
    return {}


def pw_change(h, sess, q, data):
    acc = sess["account"]
    if acc["password"] != data.get("password"):
        raise ApiError(400, "WG0083", "password is wrong")
    if data.get("password") == data.get("newPassword"):
        raise ApiError(400, "WG0082", "old and new passwords are equal")
    acc["password"] = data.get("newPassword")
    if data.get("logoutAfterPasswordChange"):
        for token in [t for t, x in h.store.sessions.items() if x["account"] is acc and t != sess["token"]]:
            h.store.sessions.pop(token)
    return {}


def username_change(h, sess, q, data):
    if not data.get("username"):
        raise ApiError(400, "WG0073", "user name is required")
    if h.store.account(data["username"]) is not None:
        raise ApiError(400, "WG0075", "user name is not unique")
    sess["account"]["userName"] = data["username"]
    return {}


def phone_init(h, s, q, data):
    st = h.store
    if not st.d["features"]["signInWithPhoneEnabled"]:
        raise ApiError(400, "WG0094", "sign-in with phone disabled")
    acc = next((a for a in st.d["accounts"] if a.get("phone") and a["phone"] == data.get("phoneNumber")), None)
    if acc is None:
        raise ApiError(400, "WG0027", "phone number is not valid")
    ident = secrets.token_hex(6)
    st.codes["phone-user:" + ident] = acc["userName"]
    new_code(st, "phone:" + ident)
    return {"id": ident, "remainsSeconds": 60}


def phone_resend(h, s, q, data):
    ident = str(data.get("id"))
    if "phone-user:" + ident not in h.store.codes:
        raise ApiError(400, "WG0098", "session does not exist or has expired")
    new_code(h.store, "phone:" + ident)
    return {"id": ident, "remainsSeconds": 60}


def phone_login(h, s, q, data):
    st = h.store
    ident = str(data.get("id"))
    if "phone-user:" + ident not in st.codes:
        raise ApiError(400, "WG0098", "session does not exist or has expired")
    if st.codes.get("phone:" + ident) != data.get("code"):
        raise ApiError(401, "WG0100", "invalid verification code")
    st.codes.pop("phone:" + ident)
    return start_session(h, st.account(st.codes.pop("phone-user:" + ident)))


# --- profiles ---
def profile_of(sess, pid):
    p = next((p for p in sess["account"]["profiles"] if str(p["id"]) == str(pid)), None)
    if p is None:
        raise ApiError(404, "WG0400", "no such profile")
    return p


def profiles(h, sess, q, data):
    return sess["account"]["profiles"]


def profile_get(h, sess, q, data, pid):
    return profile_of(sess, pid)


def profile_create(h, sess, q, data):
    acc = sess["account"]
    if len(acc["profiles"]) >= h.store.d["settings"]["maxProfiles"]:
        raise ApiError(400, "WG0400", "profile limit reached")
    if not (data.get("name") or "").strip():
        raise ApiError(400, "WG0400", "profile name is required")
    p = {"id": max(x["id"] for x in acc["profiles"]) + 1, "name": data["name"].strip()}
    acc["profiles"].append(p)
    return p


def profile_update(h, sess, q, data, pid):
    p = profile_of(sess, pid)
    if not (data.get("name") or "").strip():
        raise ApiError(400, "WG0400", "profile name is required")
    p["name"] = data["name"].strip()
    h.send(204)  # the app counts only 204 as done for update, delete and activate


def profile_delete(h, sess, q, data, pid):
    p = profile_of(sess, pid)
    if str(p["id"]) == str(sess["profileId"]) or len(sess["account"]["profiles"]) == 1:
        raise ApiError(400, "WG0400", "the active profile can't be deleted")
    sess["account"]["profiles"].remove(p)
    h.store.profile_state.pop((sess["account"]["userName"], p["id"]), None)
    h.send(204)


def profile_activate(h, sess, q, data, pid):
    p = profile_of(sess, pid)
    sess["profileId"] = p["id"]
    h.send(204)


# --- TV ---
def tv_categories(h, sess, q, data):
    return Raw(h.store.d["tvCategories"])


def channels_v2(h, sess, q, data):
    st = h.store
    if "idsOnly" in q:
        return Raw([{"id": c["id"], "updated": st.d["settings"]["updated"]} for c in st.d["channels"]])
    return Raw([st.channel(sess, c) for c in st.filtered(sess, "channel", q)])


def channels_v3(h, sess, q, data):
    st = h.store
    if "updatedTimeOnly" in q:
        return [{"id": c["id"], "updated": st.d["settings"]["updated"]} for c in st.d["channels"]]
    return [st.channel(sess, c) for c in st.filtered(sess, "channel", q)]


def channels_page(h, sess, q, data):
    st = h.store
    return st.page([st.channel(sess, c) for c in st.filtered(sess, "channel", q)], q)


def tv_url(h, sess, q, data, cid):
    c = h.store.check_access(sess["account"], "channel", int(cid))
    if q.get("startTime") and not c.get("liveRewind"):
        raise ApiError(200, "EC04", "rewind is not allowed on this channel")
    return h.stream_url(sess, "channel", cid, live=not q.get("startTime"))


def tv_rewind(h, sess, q, data, cid):
    c = h.store.check_access(sess["account"], "channel", int(cid))
    if not c.get("liveRewind"):
        raise ApiError(200, "EC04", "rewind is not allowed on this channel")
    url = h.stream_url(sess, "channel", cid)["playbackUrl"]
    return Raw({"playUrl": url, "continueUrl": url, "fromSec": int(data.get("fromSec") or data.get("startTime") or 0)})


def fav(kind):
    def handler(h, sess, q, data, item_id):
        if int(item_id) not in h.store.by_id.get(kind, h.store.by_id["channel"]):
            raise ApiError(404, "WG0400", "no such content")
        st = h.store.pstate(sess)
        (st["fav"][kind].add if data.get("favorite") else st["fav"][kind].discard)(int(item_id))
        if kind == "vod" and data.get("watched") is not None:
            (st["watched"].add if data["watched"] else st["watched"].discard)(("VOD", int(item_id)))
        return {}
    return handler


def epg(h, sess, q, data):
    st = h.store
    frm, to = parse_iso(data["fromDate"]), parse_iso(data["toDate"])
    out = {}
    for c in st.d["channels"]:
        if c["epgId"] in data.get("channelEpgIds", []):
            out[c["epgId"]] = [{"title": p["title"], "start": iso(p["start"]), "stop": iso(p["stop"]), "description": p["title"],
                                "categories": []} for p in st.programmes(c, frm, to)]
    return Raw(out)


def catchups(h, sess, q, data):
    st = h.store
    out = []
    for cu in st.d["catchups"]:
        c = st.by_id["channel"][cu["channelId"]]
        out.append({"id": cu["id"], "scheduleType": cu["scheduleType"], "days": cu["days"], "sortOrder": cu["id"],
                    "channel": {k: v for k, v in st.channel(sess, c).items() if k in ("id", "name", "locked", "logoUrl", "blockedByAcl",
                                                                                       "favorite", "free", "purchaseInfo", "priceSettings")}})
    return out


def catchup_of(st, cid, cuid):
    cu = next((x for x in st.d["catchups"] if x["id"] == int(cuid) and x["channelId"] == int(cid)), None)
    if cu is None:
        raise ApiError(404, "WG0400", "no such catch-up")
    now = time.time()
    return [p for p in st.programmes(st.by_id["channel"][cu["channelId"]], now - cu["days"] * 86400, now) if p["stop"] <= now]


def catchup_programmes(h, sess, q, data, cid, cuid):
    return [{"id": p["id"], "name": p["title"], "startSec": int(p["start"]), "endSec": int(p["stop"])} for p in catchup_of(h.store, cid, cuid)]


def catchup_url(h, sess, q, data, cid, cuid, pid):
    h.store.check_access(sess["account"], "channel", int(cid))
    if not any(p["id"] == int(pid) for p in catchup_of(h.store, cid, cuid)):
        raise ApiError(404, "WG0400", "no such programme")
    return h.stream_url(sess, "catchup", pid)


# --- VOD ---
def vod_categories(h, sess, q, data):
    return Raw(h.store.d["vodCategories"])


def vods_v2(h, sess, q, data):
    st = h.store
    items = st.filtered(sess, "vod", q)
    if "idsOnly" in q:
        return Raw([{"id": m["id"]} for m in items])
    return Raw(st.page([st.vod(sess, m) for m in items], q))


def vods_v3(h, sess, q, data):
    st = h.store
    if "updatedTimeOnly" in q:
        return [{"id": m["id"], "updated": st.d["settings"]["updated"]} for m in st.d["vods"]]
    items = st.filtered(sess, "vod", q)
    if "idsOnly" in q:
        return [{"id": m["id"]} for m in items]
    return st.page([st.vod(sess, m) for m in items], q)


def vod_get(h, sess, q, data, vid):
    m = h.store.by_id["vod"].get(int(vid))
    if m is None:
        raise ApiError(404, "WG0400", "no such movie")
    return h.store.vod(sess, m)


def vod_url(h, sess, q, data, vid):
    h.store.check_access(sess["account"], "vod", int(vid))
    return h.stream_url(sess, "vod", vid)


def trailer_url(kind):
    def handler(h, sess, q, data, item_id):
        item = h.store.by_id[kind].get(int(item_id))
        if item is None or not item.get("trailer"):
            raise ApiError(404, "WG0400", "no trailer")
        return h.stream_url(sess, "trailer", item_id)
    return handler


def watched_vod(h, sess, q, data, vid):
    if int(vid) not in h.store.by_id["vod"]:
        raise ApiError(404, "WG0400", "no such movie")
    st = h.store.pstate(sess)
    st["watched"].add(("VOD", int(vid)))
    st["cw"].pop(("VOD", int(vid)), None)
    return Raw({"status": "OK"})


def cw_put_vod(h, sess, q, data, vid):
    m = h.store.by_id["vod"].get(int(vid))
    if m is None:
        raise ApiError(404, "WG0400", "no such movie")
    return cw_set(h, sess, ("VOD", m["id"]), data, secs(m["length"]) * 1000)


def cw_set(h, sess, key, data, length):
    # stoppedTime and length in milliseconds, as the app's player positions
    stopped = int(data.get("stoppedTime") or 0)
    st = h.store.pstate(sess)
    if stopped <= 0 or stopped >= length:
        st["cw"].pop(key, None)
        if stopped >= length:
            st["watched"].add(key)
    else:
        st["cw"][key] = {"stoppedTime": stopped, "at": time.time()}
    return {}


def cw_list(h, sess, q, data):
    st = h.store
    ps = st.pstate(sess)
    out = []
    for (kind, item_id), rec in sorted(ps["cw"].items(), key=lambda kv: -kv[1]["at"]):
        if kind == "VOD":
            m = st.by_id["vod"][item_id]
            out.append({"contentType": "VOD", "contentId": item_id, "stoppedTime": rec["stoppedTime"], "length": m["length"],
                        "contentName": m["name"], "description": m.get("description"), "year": str(m.get("year")),
                        "backgroundImageUrl": m.get("imageBackgroundUrl"), "landscapeImageUrl": m.get("imageHorizontalUrl"),
                        "portraitImageUrl": m.get("imageUrl"), "favorite": item_id in ps["fav"]["vod"], "blockedByAcl": False,
                        "free": bool(m.get("free")), "priceSettings": m.get("priceSettings", []),
                        "purchaseInfo": st.access(sess["account"], "vod", item_id)})
        else:
            show, se, ep = st.episodes[item_id]
            eps = se["episodes"] if se else show["episodes"]
            out.append({"contentType": "EPISODE", "contentId": item_id, "stoppedTime": rec["stoppedTime"], "length": ep["length"],
                        "contentName": ep["name"], "tvShowId": show["id"], "tvShowName": show["name"], "isWithSeason": se is not None,
                        "seasonId": se["id"] if se else None, "seasonName": se["name"] if se else None,
                        "seasonNumber": str(show["seasons"].index(se) + 1) if se else None, "episodeNumber": str(eps.index(ep) + 1),
                        "seasonCount": len(show.get("seasons", [])), "description": ep.get("description"),
                        "backgroundImageUrl": show.get("backgroundImageUrl"), "landscapeImageUrl": show.get("landscapeImageUrl"),
                        "portraitImageUrl": show.get("portraitImageUrl"), "favorite": show["id"] in ps["fav"]["tvshow"],
                        "blockedByAcl": False, "free": bool(show.get("free")), "tvShowPriceSettings": show.get("priceSettings", []),
                        "purchaseInfo": st.access(sess["account"], "tvshow", show["id"])})
    return st.page(out, q)


# --- TV shows ---
def show_of(st, sid):
    s = st.by_id["tvshow"].get(int(sid))
    if s is None:
        raise ApiError(404, "WG0400", "no such TV show")
    return s


def episode_of(st, sid, epid, seid=None):
    found = st.episodes.get(int(epid))
    if found is None or found[0]["id"] != int(sid) or (seid is not None and (found[1] or {}).get("id") != int(seid)):
        raise ApiError(404, "WG0400", "no such episode")
    return found


def tvshows(h, sess, q, data):
    st = h.store
    if "updatedTimeOnly" in q:
        return [{"id": s["id"], "updated": st.d["settings"]["updated"]} for s in st.d["tvShows"]]
    items = [st.tvshow(sess, s) for s in st.filtered(sess, "tvshow", q)]
    return items if q.get("ids_all") and "page" not in q else st.page(items, q)


def tvshow_categories(h, sess, q, data):
    return h.store.page([dict(c, subCategories=None) for c in h.store.d["tvShowCategories"]], q)


def tvshow_subcategories(h, sess, q, data, cid):
    cat = next((c for c in h.store.d["tvShowCategories"] if c["id"] == int(cid)), None)
    if cat is None:
        raise ApiError(404, "WG0400", "no such category")
    return h.store.page(cat.get("subCategories", []), q)


def seasons(h, sess, q, data, sid):
    show = show_of(h.store, sid)
    return h.store.page([h.store.season(sess, show, se) for se in show.get("seasons", [])], q)


def season_get(h, sess, q, data, sid, seid):
    show = show_of(h.store, sid)
    se = next((x for x in show.get("seasons", []) if x["id"] == int(seid)), None)
    if se is None:
        raise ApiError(404, "WG0400", "no such season")
    return h.store.season(sess, show, se)


def episodes(h, sess, q, data, sid, seid=None):
    st = h.store
    show = show_of(st, sid)
    if seid is None:
        eps = [(None, e) for e in show.get("episodes", [])]
    else:
        se = next((x for x in show.get("seasons", []) if x["id"] == int(seid)), None)
        if se is None:
            raise ApiError(404, "WG0400", "no such season")
        eps = [(se, e) for e in se["episodes"]]
    text = (q.get("q") or "").lower()
    return st.page([st.episode(sess, show, se, e) for se, e in eps if text in e["name"].lower()], q)


def episode_get(h, sess, q, data, sid, *rest):
    seid, epid = (rest[0], rest[1]) if len(rest) == 2 else (None, rest[0])
    show, se, ep = episode_of(h.store, sid, epid, seid)
    return h.store.episode(sess, show, se, ep)


def episode_url(h, sess, q, data, sid, *rest):
    seid, epid = (rest[0], rest[1]) if len(rest) == 2 else (None, rest[0])
    episode_of(h.store, sid, epid, seid)
    h.store.check_access(sess["account"], "tvshow", int(sid))
    return h.stream_url(sess, "episode", epid)


def episode_watched(h, sess, q, data, sid, *rest):
    seid, epid = (rest[0], rest[1]) if len(rest) == 2 else (None, rest[0])
    episode_of(h.store, sid, epid, seid)
    st = h.store.pstate(sess)
    st["watched"].add(("EPISODE", int(epid)))
    st["cw"].pop(("EPISODE", int(epid)), None)
    return {}


def episode_cw(h, sess, q, data, sid, *rest):
    seid, epid = (rest[0], rest[1]) if len(rest) == 2 else (None, rest[0])
    show, se, ep = episode_of(h.store, sid, epid, seid)
    return cw_set(h, sess, ("EPISODE", ep["id"]), data, secs(ep["length"]) * 1000)


# --- live events, bundles, library, search, home ---
def live_events(h, sess, q, data):
    st = h.store
    items = [st.live_event(sess, e) for e in st.filtered(sess, "liveevent", q)]
    if q.get("status"):
        items = [e for e in items if e["status"] == q["status"] or (q["status"] == "SOON" and e["status"] == "LIVE_SOON")]
    if q.get("only-recorded") == "true":
        items = [e for e in items if e["recorded"]]
    return st.page(items, q)


def live_event_get(h, sess, q, data, eid):
    e = h.store.by_id["liveevent"].get(int(eid))
    if e is None:
        raise ApiError(404, "WG0400", "no such live event")
    return h.store.live_event(sess, e)


def live_event_url(h, sess, q, data, eid):
    h.store.check_access(sess["account"], "liveevent", int(eid))
    status = h.store.live_event(sess, h.store.by_id["liveevent"][int(eid)])["status"]
    if status in ("SOON", "LIVE_SOON"):
        raise ApiError(200, "WG0400", "the live event has not started")
    return h.stream_url(sess, "liveevent", eid, live=status == "LIVE" and not q.get("startTime"))


BUNDLE_KIND = {"channels": ("channel", "channelIds"), "vods": ("vod", "vodIds"), "tv-shows": ("tvshow", "tvShowIds")}


def bundle_view(st, sess, b):
    kind, field = BUNDLE_KIND[b["type"]]
    return {"id": b["id"], "name": b["name"], "description": b.get("description"), "coverImageUrl": b.get("coverImageUrl"),
            "priceSettings": b.get("priceSettings", []), "purchaseInfo": st.access(sess["account"], "bundle", b["id"]),
            "updatedTime": st.d["settings"]["updated"], "contentQuantity": len(b["ids"]), field: b["ids"]}


def bundles(h, sess, q, data, btype):
    st = h.store
    return st.page([bundle_view(st, sess, b) for b in st.d["bundles"] if b["type"] == btype], q)


def bundle_of(st, btype, bid):
    b = next((x for x in st.d["bundles"] if x["type"] == btype and x["id"] == int(bid)), None)
    if b is None:
        raise ApiError(404, "WG0400", "no such bundle")
    return b


def bundle_get(h, sess, q, data, btype, bid):
    return bundle_view(h.store, sess, bundle_of(h.store, btype, bid))


def bundle_content(h, sess, q, data, btype, bid):
    st = h.store
    b = bundle_of(st, btype, bid)
    kind = BUNDLE_KIND[btype][0]
    view = {"channel": st.channel, "vod": st.vod, "tvshow": st.tvshow}[kind]
    return st.page([view(sess, i) for i in st.filtered(sess, kind, q, [st.by_id[kind][x] for x in b["ids"]])], q)


def library(kind):
    def handler(h, sess, q, data):
        st = h.store
        view = {"channel": st.channel, "vod": st.vod, "tvshow": st.tvshow, "liveevent": st.live_event}[kind]
        owned = [i for i in st.filtered(sess, kind, q) if st.purchase(sess["account"], kind, i["id"])]
        return st.page([view(sess, i) for i in owned], q)
    return handler


def search(h, sess, q, data):
    st = h.store
    text = (q.get("q") or "").lower()
    count, start = int(q.get("count") or 20), int(q.get("cursor") or 0)
    ctype = q.get("contentType")
    out = {}
    for key, kind, view, ct in (("vods", "vod", st.vod, "VOD"), ("tvShows", "tvshow", st.tvshow, "TV_SHOW"),
                                ("tvChannels", "channel", st.channel, "CHANNEL"), ("liveEvents", "liveevent", st.live_event, "LIVE_EVENT")):
        if ctype and ctype != ct:
            out[key] = {"content": [], "size": 0, "first": True, "last": True, "nextCursor": ""}
            continue
        hits = [view(sess, i) for i in st.d[KINDS[kind]] if text and text in i["name"].lower()]
        chunk = hits[start:start + count]
        last = start + count >= len(hits)
        out[key] = {"content": chunk, "size": len(chunk), "first": start == 0, "last": last,
                    "nextCursor": "" if last else str(start + count), "totalElements": len(hits)}
    return out


def resolve(st, sess, ctype, item_id):
    kind = {"VOD": "vod", "TV_SHOW": "tvshow", "CHANNEL": "channel", "TV_CHANNEL": "channel"}[ctype]
    item = st.by_id[kind][item_id]
    return kind, {"vod": st.vod, "tvshow": st.tvshow, "channel": st.channel}[kind](sess, item)


def banners(h, sess, q, data):
    st = h.store
    out = []
    for b in st.d["banners"]["bannerBundles"]:
        _, content = resolve(st, sess, b["contentType"], b["contentId"])
        out.append(dict({k: v for k, v in b.items() if k != "contentId"}, content=content))
    return [{"autoScrollEnabled": st.d["banners"]["autoScrollEnabled"], "autoScrollIn": st.d["banners"]["autoScrollIn"], "bannerBundles": out}]


def carousels(h, sess, q, data):
    st = h.store
    out = []
    for c in st.d["carousels"]:
        content = []
        for order, (ctype, item_id) in enumerate(c["items"]):
            kind, view = resolve(st, sess, ctype, item_id)
            content.append({"contentItemId": item_id, "order": order, "contentType": ctype, {"vod": "vod", "tvshow": "tvShow", "channel": "channel"}[kind]: view})
        out.append({"id": c["id"], "type": c["type"], "enabledOnModulePage": True, "content": content})
    return out


def partner_view(st, sess, p):
    bought = st.purchase(sess["account"], "partner", p["id"])
    return dict(p, purchaseInfo={"partnerProductLink": p.get("link"), "rentedUntil": bought["rentedUntil"],
                                 "contentPurchaseType": bought["contentPurchaseType"]} if bought else None)


def partners(h, sess, q, data):
    st = h.store
    return st.page([partner_view(st, sess, p) for p in st.d["partnerProducts"]], q)


def partner_get(h, sess, q, data, pid):
    p = next((x for x in h.store.d["partnerProducts"] if x["id"] == int(pid)), None)
    if p is None:
        raise ApiError(404, "WG0400", "no such product")
    return partner_view(h.store, sess, p)


def cart_token(h, sess, q, data):
    token = secrets.token_urlsafe(16)
    h.store.cart_tokens[token] = sess["account"]  # the account portal (/account?token=) shows this account
    return Raw({"accessToken": token, "ttlInSeconds": 300})


def push_token(h, sess, q, data):
    h.store.push_tokens[sess["account"]["userName"]] = data.get("token")
    return {}


def static(key):
    return lambda h, sess, q, data: h.store.d[key]


def screensaver(h, sess, q, data):
    return Raw({"status": "OK"})


N = r"(\d+)"
ROUTES = [(m, p, f, pub) for m, p, f, pub in [
    ("POST", r"auth", login, True), ("POST", r"auth/guest", login_guest, True),
    ("POST", r"logout", logout, False), ("POST", r"api/v3/session/refresh", refresh, False),
    ("GET", r"api/media/screensaver", screensaver, False), ("POST", r"api/v2/stats", stats, False),
    ("GET", r"api/v3/features", features, True), ("GET", r"api/v3/info", info, True),
    ("GET", r"api/v3/social-login/settings", social, True),
    ("GET", r"api/account/toa", toa_get, False), ("POST", r"api/account/toa", toa_post, False),
    ("GET", r"api/device/announcements", announcements, False),
    ("POST", r"api/v3/account/sign-in/qr-code", qr_generate, True), ("POST", r"api/v3/account/sign-in/qr-code/login", qr_await, True),
    ("DELETE", r"api/v3/account/sign-in/qr-code/scan/(\w+)", qr_cancel, True), ("POST", r"api/v3/account/sign-in/qr-code/scan", qr_scan, False),
    ("POST", r"api/v3/subscribers/register", register, True), ("POST", r"api/v3/subscribers/register/confirm", register_confirm, True),
    ("POST", r"api/v3/subscribers/register/resend", register_resend, True), ("POST", r"api/v3/subscribers/register/(\w+)", register_state, True),
    ("POST", r"api/v3/account/password/initiate", pw_initiate, True), ("POST", r"api/v3/account/password/verify", pw_verify, True),
    ("POST", r"api/v3/account/password/resend", pw_resend, True), ("POST", r"api/v3/account/password/reset", pw_reset, True),
    ("PUT", r"api/v3/account/password", pw_change, False), ("PUT", r"api/v3/account/username", username_change, False),
    ("POST", r"auth/phone/init", phone_init, True), ("POST", r"auth/phone/resend", phone_resend, True), ("POST", r"auth/phone", phone_login, True),
    ("GET", r"api/v3/profiles", profiles, False), ("POST", r"api/v3/profiles", profile_create, False),
    ("GET", r"api/v3/profiles/" + N, profile_get, False), ("PUT", r"api/v3/profiles/" + N, profile_update, False),
    ("DELETE", r"api/v3/profiles/" + N, profile_delete, False), ("PATCH", r"api/v3/profiles/%s/active" % N, profile_activate, False),
    ("GET", r"api/media/tv/categories", tv_categories, False), ("GET", r"api/media/channels", channels_v2, False),
    ("GET", r"api/v3/channels/tv", channels_v3, False), ("GET", r"api/v3/channels", channels_page, False),
    ("GET", r"api/v3/channels/tv/%s/url" % N, tv_url, False), ("POST", r"api/media/channels/%s/rewind" % N, tv_rewind, False),
    ("PATCH", r"api/v3/channels/tv/" + N, fav("channel"), False), ("PATCH", r"api/v3/channels/radio/" + N, fav("radio"), False),
    ("POST", r"api/media/tv/epg", epg, False), ("GET", r"api/v3/channels/tv/catchups", catchups, False),
    ("GET", r"api/v3/channels/tv/%s/catchups/%s/programmes" % (N, N), catchup_programmes, False),
    ("GET", r"api/v3/channels/tv/%s/catchups/%s/programmes/%s/url" % (N, N, N), catchup_url, False),
    ("GET", r"api/media/vods/categories", vod_categories, False), ("GET", r"api/media/vods", vods_v2, False),
    ("POST", r"api/media/vods/%s/watched" % N, watched_vod, False), ("GET", r"api/v3/vods", vods_v3, False),
    ("GET", r"api/v3/vods/" + N, vod_get, False), ("PATCH", r"api/v3/vods/" + N, fav("vod"), False),
    ("GET", r"api/v3/vods/%s/url" % N, vod_url, False), ("GET", r"api/v3/vods/%s/trailer/url" % N, trailer_url("vod"), False),
    ("PUT", r"api/v3/vods/%s/continue-watching" % N, cw_put_vod, False), ("GET", r"api/v3/continue-watching", cw_list, False),
    ("GET", r"api/v3/tvshows", tvshows, False), ("GET", r"api/v3/tvshows/categories", tvshow_categories, False),
    ("GET", r"api/v3/tvshows/categories/%s/subcategories" % N, tvshow_subcategories, False),
    ("PATCH", r"api/v3/tvshows/" + N, fav("tvshow"), False), ("GET", r"api/v3/tvshows/%s/trailer/url" % N, trailer_url("tvshow"), False),
    ("GET", r"api/v3/tvshows/%s/seasons" % N, seasons, False), ("GET", r"api/v3/tvshows/%s/seasons/%s" % (N, N), season_get, False),
    ("GET", r"api/v3/tvshows/%s/episodes" % N, episodes, False), ("GET", r"api/v3/tvshows/%s/seasons/%s/episodes" % (N, N), episodes, False),
    ("GET", r"api/v3/tvshows/%s/episodes/%s" % (N, N), episode_get, False),
    ("GET", r"api/v3/tvshows/%s/seasons/%s/episodes/%s" % (N, N, N), episode_get, False),
    ("GET", r"api/v3/tvshows/%s/episodes/%s/url" % (N, N), episode_url, False),
    ("GET", r"api/v3/tvshows/%s/seasons/%s/episodes/%s/url" % (N, N, N), episode_url, False),
    ("GET", r"api/v3/tvshows/%s/episodes/%s/watched" % (N, N), episode_watched, False),
    ("POST", r"api/v3/tvshows/%s/episodes/%s/watched" % (N, N), episode_watched, False),
    ("GET", r"api/v3/tvshows/%s/seasons/%s/episodes/%s/watched" % (N, N, N), episode_watched, False),
    ("POST", r"api/v3/tvshows/%s/seasons/%s/episodes/%s/watched" % (N, N, N), episode_watched, False),
    ("PUT", r"api/v3/tvshows/%s/episodes/%s/continue-watching" % (N, N), episode_cw, False),
    ("PUT", r"api/v3/tvshows/%s/seasons/%s/episodes/%s/continue-watching" % (N, N, N), episode_cw, False),
    ("GET", r"api/v3/live-events", live_events, False), ("GET", r"api/v3/live-events/" + N, live_event_get, False),
    ("GET", r"api/v3/live-events/%s/url" % N, live_event_url, False),
    ("GET", r"api/v3/bundles/(channels|vods|tv-shows)", bundles, False), ("GET", r"api/v3/bundles/(channels|vods|tv-shows)/" + N, bundle_get, False),
    ("GET", r"api/v3/bundles/(channels|vods|tv-shows)/%s/content" % N, bundle_content, False),
    ("GET", r"api/v3/library/channels/tv", library("channel"), False), ("GET", r"api/v3/library/vods", library("vod"), False),
    ("GET", r"api/v3/library/tvshows", library("tvshow"), False), ("GET", r"api/v3/library/live-events", library("liveevent"), False),
    ("GET", r"api/v3/search", search, False), ("GET", r"api/v3/carousels/banners", banners, False),
    ("GET", r"api/v3/carousels/featured", carousels, False), ("GET", r"api/v3/partner-product", partners, False),
    ("GET", r"api/v3/partner-product/" + N, partner_get, False), ("GET", r"api/v3/account/access_token", cart_token, False),
    ("POST", r"api/v3/device/push_token", push_token, False), ("GET", r"api/v3/messaging/options", static("messaging"), False),
    ("GET", r"api/v3/chat/pubnub/keyset", static("pubnub"), False),
    ("GET", r"api/v3/alpha/devices/messages", Handler.sse, False),
]]


def main():
    ap = argparse.ArgumentParser(description=__doc__)
    ap.add_argument("--port", type=int, default=int(os.environ.get("STANDIN_PORT", "8080")))
    ap.add_argument("--data", default=os.path.join(HERE, "data.json"))
    args = ap.parse_args()
    Handler.store = Store(args.data)
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    server.daemon_threads = True
    print("stand-in backend on http://127.0.0.1:%d/wbs/" % server.server_address[1], flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()

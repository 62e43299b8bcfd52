#!/usr/bin/env python3
"""Stand-in for the servers the app needs and that can't be had here: the app-config server at
Constants.BASE_URL and the IPTV panel it lists (player_api.php and the stream paths).
Python 3 standard library only; the catalogue is catalogue.json beside this file.

  python3 stubs/panel.py [--port N]   serve until stopped
  python3 stubs/panel.py --launch     serve, start the app under Robolectric pointed at it, stop
"""
import base64, hashlib, json, math, os, struct, subprocess, sys, threading, time, zlib
from datetime import datetime, timezone
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import urlparse, parse_qs

HERE = os.path.dirname(os.path.abspath(__file__))
CAT = json.load(open(os.path.join(HERE, "catalogue.json"), encoding="utf-8"))
USERS = {u["username"]: u for u in CAT["users"]}


def png(w, h, rgb):
    row = b"\0" + bytes(rgb) * w
    def chunk(t, d): return struct.pack(">I", len(d)) + t + d + struct.pack(">I", zlib.crc32(t + d))
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", w, h, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(row * h)) + chunk(b"IEND", b""))


def wav(seconds, rate=8000):
    """A 440 Hz tone, 16-bit mono PCM."""
    data = b"".join(struct.pack("<h", int(8000 * math.sin(2 * math.pi * 440 * i / rate))) for i in range(seconds * rate))
    return (b"RIFF" + struct.pack("<I", 36 + len(data)) + b"WAVEfmt " + struct.pack("<IHHIIHH", 16, 1, 1, rate, rate * 2, 2, 16)
            + b"data" + struct.pack("<I", len(data)) + data)


MEDIA = wav(30)


def b64(text):
    return base64.b64encode(text.encode("utf-8")).decode()


def utc(t):
    return datetime.fromtimestamp(t, timezone.utc).strftime("%Y-%m-%d %H:%M:%S")


def short_epg(channel, limit, now):
    """Listings from the programme on air now onwards; the schedule repeats from midnight UTC."""
    schedule = channel["schedule"]
    cycle = sum(p[2] for p in schedule) * 60
    day = int(now) - int(now) % 86400
    start = day + (int(now) - day) // cycle * cycle
    listings, i = [], 0
    while len(listings) < limit:
        title, desc, minutes = schedule[i % len(schedule)]
        stop = start + minutes * 60
        if stop > now:
            listings.append({"id": str(channel["stream_id"] * 1000 + i), "epg_id": str(channel["stream_id"]),
                             "title": b64(title), "description": b64(desc), "lang": "pt",
                             "start": utc(start), "end": utc(stop),
                             "start_timestamp": str(start), "stop_timestamp": str(stop)})
        start, i = stop, i + 1
    return {"epg_listings": listings}


class Panel(BaseHTTPRequestHandler):
    def base(self):
        return "http://%s:%d" % self.server.server_address[:2]

    def send(self, code, body, ctype="application/json"):
        if not isinstance(body, bytes):
            body = json.dumps(body, ensure_ascii=False).encode("utf-8")
        self.send_response(code)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def user(self, username, password):
        """The account, if the credentials match and it has not expired."""
        u = USERS.get(username)
        if u and password == CAT["password"] and int(u["exp_date"]) > time.time():
            return u
        return None

    def icon(self, kind, ident):
        return "%s/images/%s-%s.png" % (self.base(), kind, ident)

    def do_GET(self):
        url = urlparse(self.path)
        q = {k: v[0] for k, v in parse_qs(url.query).items()}
        parts = url.path.strip("/").split("/")
        if url.path == "/app_config.json":
            return self.send(200, {"dns": [self.base() + "/broken/", self.base() + "/"],
                                   "logo": self.base() + "/images/logo.png",
                                   "background": self.base() + "/images/wallpaper.png",
                                   "password": CAT["password"]})
        if parts[0] == "images" and len(parts) == 2:
            rgb = hashlib.md5(parts[1].encode()).digest()[:3]
            return self.send(200, png(320, 180, rgb) if parts[1] == "wallpaper.png" else png(64, 64, rgb), "image/png")
        if url.path == "/player_api.php":
            return self.api(q)
        if len(parts) == 4 and parts[0] in ("live", "movie", "series"):
            return self.stream(*parts)
        self.send(404, {"error": "not found"})

    def api(self, q):
        username, password, action = q.get("username", ""), q.get("password", ""), q.get("action")
        account = self.user(username, password)
        if action is None:
            known = USERS.get(username) if password == CAT["password"] else None
            info = {"username": username, "auth": 1 if account else 0,
                    "status": "Active" if account else ("Expired" if known else "Disabled"),
                    "exp_date": known["exp_date"] if known else None, "is_trial": "0",
                    "active_cons": "0", "max_connections": "1", "message": ""}
            u = urlparse(self.base())
            server = {"url": u.hostname, "port": str(u.port), "https_port": "", "server_protocol": "http",
                      "rtmp_port": "", "timezone": "UTC", "timestamp": int(time.time())}
            return self.send(200, {"user_info": info, "server_info": server})
        if not account:
            return self.send(401, {"user_info": {"auth": 0}})
        if action in ("get_live_categories", "get_vod_categories", "get_series_categories"):
            return self.send(200, CAT[action[4:]])
        if action == "get_live_streams":
            return self.send(200, [{"num": n + 1, "name": s["name"], "stream_type": "live", "stream_id": s["stream_id"],
                                    "stream_icon": self.icon("live", s["stream_id"]), "category_id": s["category_id"]}
                                   for n, s in enumerate(CAT["live_streams"])])
        if action == "get_vod_streams":
            return self.send(200, [{"num": n + 1, "name": s["name"], "stream_type": "movie", "stream_id": s["stream_id"],
                                    "stream_icon": self.icon("movie", s["stream_id"]), "rating": s["rating"],
                                    "category_id": s["category_id"], "container_extension": s["container_extension"]}
                                   for n, s in enumerate(CAT["vod_streams"])])
        if action == "get_series":
            return self.send(200, [{"num": n + 1, "name": s["name"], "series_id": s["series_id"],
                                    "cover": self.icon("series", s["series_id"]), "plot": s["plot"], "genre": s["genre"],
                                    "rating": s["rating"], "category_id": s["category_id"]}
                                   for n, s in enumerate(CAT["series"])])
        if action == "get_vod_info":
            movie = next((m for m in CAT["vod_streams"] if str(m["stream_id"]) == q.get("vod_id")), None)
            if not movie:
                return self.send(404, {"info": None})
            return self.send(200, {"info": {k: movie[k] for k in ("name", "plot", "genre", "rating")},
                                   "movie_data": {"stream_id": movie["stream_id"], "name": movie["name"],
                                                  "container_extension": movie["container_extension"]}})
        if action == "get_series_info":
            series = next((s for s in CAT["series"] if str(s["series_id"]) == q.get("series_id")), None)
            if not series:
                return self.send(404, {"info": None})
            return self.send(200, {"seasons": series["seasons"], "episodes": series["episodes"],
                                   "info": {k: series[k] for k in ("name", "plot", "genre", "rating")}})
        if action == "get_short_epg":
            channel = next((c for c in CAT["live_streams"] if str(c["stream_id"]) == q.get("stream_id")), None)
            if not channel:
                return self.send(200, {"epg_listings": []})
            return self.send(200, short_epg(channel, int(q.get("limit", 4)), time.time()))
        self.send(400, {"error": "unknown action"})

    def stream(self, kind, username, password, name):
        if not self.user(username, password):
            return self.send(401, b"", "text/plain")
        ident, _, ext = name.partition(".")
        if kind == "live":
            ok = ext == "ts" and any(str(c["stream_id"]) == ident for c in CAT["live_streams"])
        elif kind == "movie":
            ok = any(str(m["stream_id"]) == ident and m["container_extension"] == ext for m in CAT["vod_streams"])
        else:
            ok = any(e["id"] == ident and e["container_extension"] == ext
                     for s in CAT["series"] for eps in s["episodes"].values() for e in eps)
        self.send(200, MEDIA, "audio/wav") if ok else self.send(404, b"", "text/plain")

    def log_message(self, fmt, *args):
        sys.stderr.write("panel: " + fmt % args + "\n")


def main():
    port = int(sys.argv[sys.argv.index("--port") + 1]) if "--port" in sys.argv else 0
    server = ThreadingHTTPServer(("127.0.0.1", port), Panel)
    url = "http://127.0.0.1:%d/" % server.server_address[1]
    print("PANEL " + url, flush=True)
    if "--launch" not in sys.argv:
        return server.serve_forever()
    threading.Thread(target=server.serve_forever, daemon=True).start()
    root = os.path.dirname(HERE)
    code = subprocess.call(["mvn", "-q", "-B", "test", "-Dtest=AppLauncher", "-Dsurefire.failIfNoSpecifiedTests=false",
                            "-Dp2pamericano.base_url=" + url], cwd=root)
    server.shutdown()
    sys.exit(code)


if __name__ == "__main__":
    main()

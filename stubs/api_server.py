#!/usr/bin/env python3
"""Stand-in for the app's HTTP API and stream hosts, which can't be reached here.

Serves, from the data file beside it (data.json, or --data FILE), under /api/:
  GET  events                      the matches feed
  GET  event/<id>, POST event/<id> an event's servers, for the methods its entry allows
  GET  channels                    the general channel list
  GET  categories                  the categories (id, name, logo, order)
  GET  categories/<id>/channels    a category's channels
  GET  channel/<id>, POST channel/<id>  a channel's servers, for the methods it allows
under /tv/ (the app's other base):
  GET  categories.json, channels.json, m3u.json   the Live TV lists and the M3U playlists ("tv")
  GET  playlists/<file>                           an M3U playlist (files in playlists/)
and the test streams under /streams/ (files in streams/; a .ts segment is MPEG-TS null packets).
A method an entry does not allow, or an unknown id or file, answers 404. "{base}" in the data
and in the served files becomes this server's address. Each request's method, path and headers is printed and kept; GET
/_requests returns them as JSON. Listens on 127.0.0.1 only.

Usage: python3 stubs/api_server.py [--port 8080] [--data FILE]   (--port 0 picks a free port)
"""
import argparse
import json
import os
import sys
import threading
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

HERE = os.path.dirname(os.path.abspath(__file__))
TS_NULL_PACKET = bytes([0x47, 0x1F, 0xFF, 0x10]) + b"\xff" * 184


class Handler(BaseHTTPRequestHandler):
    base = ""
    data = {}
    log = []
    lock = threading.Lock()

    def do_GET(self):
        self.route("GET")

    def do_POST(self):
        length = int(self.headers.get("Content-Length") or 0)
        if length:
            self.rfile.read(length)
        self.route("POST")

    def route(self, method):
        entry = {"method": method, "path": self.path, "headers": dict(self.headers.items())}
        with self.lock:
            self.log.append(entry)
        print(json.dumps(entry, ensure_ascii=False), flush=True)
        path = self.path.split("?", 1)[0]
        parts = [p for p in path.split("/") if p]
        if parts == ["_requests"]:
            with self.lock:
                return self.send_json(list(self.log))
        if parts[:1] == ["streams"] and len(parts) == 2:
            return self.send_stream(parts[1])
        if method == "GET" and parts[:1] == ["tv"] and len(parts) == 2 and parts[1].endswith(".json"):
            listed = self.data.get("tv", {}).get(parts[1][:-len(".json")])
            if listed is not None:
                return self.send_json(listed)
        if method == "GET" and parts[:2] == ["tv", "playlists"] and len(parts) == 3:
            return self.send_file("playlists", parts[2], "audio/x-mpegurl; charset=utf-8")
        if parts[:1] != ["api"]:
            return self.not_found()
        parts = parts[1:]
        d = self.data
        if method == "GET" and parts == ["events"]:
            return self.send_json({"data": d.get("events", [])})
        if method == "GET" and parts == ["channels"]:
            return self.send_json({"data": [listing(c) for c in d.get("channels", [])]})
        if method == "GET" and parts == ["categories"]:
            return self.send_json({"data": [listing(c) for c in d.get("categories", [])]})
        if method == "GET" and len(parts) == 3 and parts[0] == "categories" and parts[2] == "channels":
            cat = find(d.get("categories", []), parts[1])
            if cat is not None:
                return self.send_json({"data": [listing(c) for c in cat.get("channels", [])]})
        if len(parts) == 2 and parts[0] == "event":
            event = d.get("event_servers", {}).get(parts[1])
            if event is not None and method in event.get("methods", ["GET", "POST"]):
                return self.send_json({"data": event.get("servers", [])})
        if len(parts) == 2 and parts[0] == "channel":
            every = d.get("channels", []) + [c for cat in d.get("categories", []) for c in cat.get("channels", [])]
            channel = find(every, parts[1])
            if channel is not None and method in channel.get("methods", ["GET", "POST"]):
                return self.send_json({"data": channel.get("servers", [])})
        self.not_found()

    def send_stream(self, name):
        if name.endswith(".ts"):
            return self.send(200, "video/mp2t", TS_NULL_PACKET * 20)
        kind = "application/dash+xml" if name.endswith(".mpd") else "application/vnd.apple.mpegurl"
        self.send_file("streams", name, kind)

    def send_file(self, folder, name, kind):
        file = os.path.join(HERE, folder, name)
        if os.path.sep in name or not os.path.isfile(file):
            return self.not_found()
        with open(file, encoding="utf-8") as f:
            self.send(200, kind, f.read().replace("{base}", self.base).encode())

    def send_json(self, value):
        self.send(200, "application/json; charset=utf-8", json.dumps(value, ensure_ascii=False).encode())

    def not_found(self):
        self.send(404, "application/json; charset=utf-8", b'{"status":"error","message":"not found"}')

    def send(self, code, kind, body):
        self.send_response(code)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def log_message(self, *args):
        pass


def listing(entry):
    """An entry as a list shows it: without the servers, methods and nested channels it holds."""
    return {k: v for k, v in entry.items() if k not in ("servers", "methods", "channels")}


def find(entries, entry_id):
    return next((e for e in entries if str(e.get("id")) == entry_id), None)


def main():
    parser = argparse.ArgumentParser()
    parser.add_argument("--port", type=int, default=8080)
    parser.add_argument("--data", default=os.path.join(HERE, "data.json"))
    args = parser.parse_args()
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    base = "http://127.0.0.1:%d" % server.server_address[1]
    Handler.base = base
    with open(args.data, encoding="utf-8") as f:
        Handler.data = json.loads(f.read().replace("{base}", base))
    print("listening on %s/api/" % base, flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    sys.exit(main())

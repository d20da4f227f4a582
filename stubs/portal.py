#!/usr/bin/env python3
"""Stand-in for the portal's JSON news feed, which can't be had here (not the portal itself).

python3 stubs/portal.py PORT serves on 127.0.0.1:PORT until stopped. GET /json/news/ (Kazakh),
/ru/json/news/ or /en/json/news/, each optionally followed by cat/ID, answers a JSON array of the
items of news.json in that language (and category), read anew for each request. It takes the
absolute address of a proxied request line as well as a plain path. Anything else: 404.
"""
import json
import os
import re
import sys
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import urlsplit

NEWS = os.path.join(os.path.dirname(os.path.abspath(__file__)), "news.json")
FEED = re.compile(r"^/(?:(ru|en)/)?json/news/(?:cat/(\d+))?$")
FIELDS = ("title", "announce", "photo_big", "date", "text_kz")


class Feed(BaseHTTPRequestHandler):
    def do_GET(self):
        match = FEED.match(urlsplit(self.path).path)
        if not match:
            self.send_error(404)
            return
        lang, cat = match.group(1) or "kk", match.group(2)
        with open(NEWS, encoding="utf-8") as f:
            items = [{field: item[field] for field in FIELDS} for item in json.load(f)
                     if item["lang"] == lang and (cat is None or str(item["cat"]) == cat)]
        body = json.dumps(items, ensure_ascii=False).encode("utf-8")
        self.send_response(200)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


if __name__ == "__main__":
    HTTPServer(("127.0.0.1", int(sys.argv[1])), Feed).serve_forever()

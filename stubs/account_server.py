#!/usr/bin/env python3
"""Stand-in for the game's account server: answers POST /account/register_with_form over TLS on
localhost:43119 and keeps the accounts in memory.

Usage: account_server.py CERT_FILE KEY_FILE
"""
import json
import ssl
import sys
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import parse_qs

PORT = 43119
accounts = {}


def answer(form):
    name, password = form.get("account_name", ""), form.get("password", "")
    if form.get("type") == "register":
        if name in accounts:
            return {"result": False, "reason": "account name already taken"}
        accounts[name] = password
        return {"result": True, "user_id": name}
    if accounts.get(name) != password:
        return {"result": False, "reason": "wrong account name or password"}
    return {"result": True, "user_id": name}


class Handler(BaseHTTPRequestHandler):
    def do_POST(self):
        if self.path != "/account/register_with_form":
            self.send_error(404)
            return
        body = self.rfile.read(int(self.headers.get("Content-Length", 0))).decode("utf-8")
        form = {key: values[0] for key, values in parse_qs(body).items()}
        data = json.dumps(answer(form)).encode("utf-8")
        self.send_response(200)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)


def main():
    context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    context.load_cert_chain(sys.argv[1], sys.argv[2])
    server = HTTPServer(("localhost", PORT), Handler)
    server.socket = context.wrap_socket(server.socket, server_side=True)
    print(f"account server listening on https://localhost:{PORT}", flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()

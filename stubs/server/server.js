// Stand-in for the app's servers, which cannot be had here. One process serves:
//  - HTTP on HTTP_HOST:80 and HTTPS on HTTP_HOST:443 (test certificate feedback-host.crt, which the
//    JVM trusts through stubs/truststore.p12): POST /api/feedb (feedback, over HTTPS only) and
//    /api/savelog (log) store the posted form as one JSON line in <store>/feedback.jsonl or
//    <store>/log.jsonl and answer "1";
//    POST /api/read/pot answers the potholes in potholes.json beside this file.
//  - socket.io 2 (the protocol of the app's client 0.6.0) on RELAY_HOST:80: every event a client
//    emits is passed on to every connected client.
// The app's host names reach these addresses through stubs/hosts (the JVM's -Djdk.net.hosts.file).
// Usage: node server.js <store dir>
const fs = require('fs');
const http = require('http');
const https = require('https');
const path = require('path');
const querystring = require('querystring');

const HTTP_HOST = '127.0.0.2';
const RELAY_HOST = '127.0.0.3';
const store = process.argv[2] || path.join(__dirname, 'store');
fs.mkdirSync(store, { recursive: true });

const forms = { '/api/feedb': 'feedback.jsonl', '/api/savelog': 'log.jsonl' };

const serve = (req, res) => {
  let body = '';
  req.on('data', (chunk) => { body += chunk; });
  req.on('end', () => {
    if (req.method === 'POST' && forms[req.url] && (req.url !== '/api/feedb' || req.socket.encrypted)) {
      const form = querystring.parse(body);
      fs.appendFileSync(path.join(store, forms[req.url]), JSON.stringify(form) + '\n');
      res.end('1');
    } else if (req.method === 'POST' && req.url === '/api/read/pot') {
      res.setHeader('Content-Type', 'application/json');
      res.end(fs.readFileSync(path.join(__dirname, 'potholes.json')));
    } else {
      res.statusCode = 404;
      res.end('not found');
    }
  });
};
const web = http.createServer(serve);
const secureWeb = https.createServer({
  key: fs.readFileSync(path.join(__dirname, 'feedback-host.key')),
  cert: fs.readFileSync(path.join(__dirname, 'feedback-host.crt')),
}, serve);

const relayServer = http.createServer();
const io = require('socket.io')(relayServer, { transports: ['polling'] });
io.on('connection', (socket) => {
  socket.use((packet, next) => {
    io.emit(...packet);
    next();
  });
});

let listening = 0;
const ready = () => {
  if (++listening === 3) {
    console.log('ready');
  }
};
web.listen(80, HTTP_HOST, ready);
secureWeb.listen(443, HTTP_HOST, ready);
relayServer.listen(80, RELAY_HOST, ready);

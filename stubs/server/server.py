#!/usr/bin/env python3
"""Replacement for the app's backends (none is reachable here; ../shared/BACKEND.md lists them).

Replaces, on every host the app names (host and path prefix ignored), on 127.0.0.1:80 and :443:
- the app's own server: POST .../synchronizeData.php (one JSON key -> one JSON table or {"message"}),
  POST .../getRecord.php, GET .../uploads/<folder>/<file> (images, videos), GET .../images/<photo>;
- the Yahoo weather YQL service: GET .../v1/public/yql?q=...text="<district>"...&format=json.
Master data comes from data.json; what the app sends (registrations, questions, photos, answers) is
kept in <run>/state.json and <run>/photos/. Usage: server.py <run dir> (holds server.crt/.key).
"""
import base64, binascii, hashlib, json, os, re, ssl, struct, sys, threading, time, zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, unquote, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
RUN = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else os.path.join(HERE, '..', 'run'))
with open(os.path.join(HERE, 'data.json'), encoding='utf-8') as f:
    DATA = json.load(f)
STATE_FILE, PHOTOS = os.path.join(RUN, 'state.json'), os.path.join(RUN, 'photos')
LOCK = threading.Lock()
LANGS = DATA['languages']
CATS = {c['id']: c for c in DATA['categories']}
CROPS = {c['id']: c for c in DATA['crops']}
VCATS = {c['id']: c for c in DATA['video_categories']}
VIDEOS = DATA['technique_videos'] + DATA['specific_videos']
IMAGES = {'category': {c['image'] for c in DATA['categories']}, 'crops': {c['image'] for c in DATA['crops']},
          'diseases': {d['image'] for d in DATA['diseases']}, 'pests': {p['image'] for p in DATA['pests']},
          'video_thumb': {v['thumb'] for v in VIDEOS}}
VIDEO_NAMES = {n for v in VIDEOS for n in v['video']}
Q_FIELDS = ('_id', 'name', 'mobile_no', 'message', 'status', 'media_tag', 'answer_tag', 'imagename1',
            'imagename2', 'imagename3', 'device_id', 'submit_datetime', 'updated_datetime')
A_FIELDS = ('_id', 'id_of_question', 'message_answer', 'submit_datetime', 'updated_datetime')
REG_FIELDS = ('name', 'mobile', 'age', 'profession', 'other_profession', 'state', 'district', 'village',
              'device_id')


def load_state():
    try:
        with open(STATE_FILE, encoding='utf-8') as f:
            return json.load(f)
    except (OSError, ValueError):
        return {'registrations': [], 'questions': [], 'answers': []}


STATE = load_state()


def save():  # caller holds LOCK
    with open(STATE_FILE + '.tmp', 'w', encoding='utf-8') as f:
        json.dump(STATE, f, ensure_ascii=False, indent=1)
    os.replace(STATE_FILE + '.tmp', STATE_FILE)


def now():
    return time.strftime('%Y-%m-%d %H:%M:%S')


def new_id(kind):  # nothing is ever deleted, so ids are 1, 2, 3 ... per kind
    return str(len(STATE[kind]) + 1)


def msg(text):
    return {'message': text}


def table(name, rows):
    return {name: rows} if rows else msg('No Data Found')


def tr(item, field, lang):  # text of a master-data field in language "1".."3"
    return item[field][int(lang) - 1]


def newest(rows):
    return sorted(rows, key=lambda r: int(r['_id']), reverse=True)


# ---- master data tables, as ParsingServerResponse reads them ----
def language_rows(scope):
    return [{'language_id': k, 'lang_name': v} for k, v in LANGS.items() if scope in ('All', k)]


def state_rows(scope):
    rows = []
    for s in DATA['states']:
        for did, dname in s['districts']:
            if scope in ('All', s['id']):
                rows.append({'serial_number': str(len(rows) + 1), 'state_id': s['id'], 'state_name': s['name'],
                             'district_id': did, 'district_name': dname})
    return rows


def crop_rows(lang):
    if lang not in LANGS:
        return []
    return [{'crop_id': c['id'], 'crop_name': tr(c, 'name', lang), 'crop_image': c['image'],
             'category_id': c['category'], 'category_name': tr(CATS[c['category']], 'name', lang),
             'category_image': CATS[c['category']]['image'], 'language_id': lang} for c in DATA['crops']]


def problem_rows(kind, prefix, crop_id):  # diseases or pests of one crop, every language
    rows = []
    for d in DATA[kind]:
        if d['crop'] != crop_id:
            continue
        for lang in LANGS:
            rows.append({'language_id': lang, prefix + '_id': d['id'], prefix + '_name_eng': tr(d, 'name', lang),
                         prefix + '_description_eng': tr(d, 'description', lang),
                         prefix + '_sympton_eng': tr(d, 'symptom', lang),
                         prefix + '_prevention_eng': tr(d, 'prevention', lang), prefix + '_image': d['image'],
                         'crop_id': crop_id, 'category_id': CROPS[crop_id]['category']})
    return rows


def technique_rows(lang):
    return [{'id': v['id'], 'video_title': tr(v, 'title', lang), 'video_thumb': v['thumb'],
             'description': tr(v, 'description', lang), 'video_name': tr(v, 'video', lang), 'language_id': lang}
            for v in DATA['technique_videos']] if lang in LANGS else []


def specific_rows(lang):
    return [{'id': v['id'], 'category_id': v['category'], 'category_name': tr(VCATS[v['category']], 'name', lang),
             'category_type_id': v['type'], 'category_type_name': tr(v, 'type_name', lang),
             'video_title': tr(v, 'title', lang), 'description': tr(v, 'description', lang),
             'video_thumb': v['thumb'], 'video_name': tr(v, 'video', lang), 'language_id': lang}
            for v in DATA['specific_videos']] if lang in LANGS else []


SCOPED = {  # request key -> {prefix: (reply key, rows of scope)}
    'synkEKSdata': {'isap#lang#mas': ('language', language_rows), 'isap#sta#mas': ('states', state_rows)},
    'catCrop': {'isap#cat#cp': ('category_and_crop', crop_rows)},
    'cropDisease': {'isap#dis#crp': ('category_and_crop_and_disease', lambda c: problem_rows('diseases', 'disease', c))},
    'cropPest': {'isap#pst#crp': ('category_and_crop_and_pest', lambda c: problem_rows('pests', 'pest', c))},
    'techVideo': {'isap#vid#tch': ('crop_technique_video', technique_rows)},
    'specVideo': {'isap#vid#spc': ('crop_specific_video', specific_rows)},
}


# ---- what the app sends ----
def first(value):
    return value[0] if isinstance(value, list) and value else value


def text(obj, key):
    return str(obj.get(key) or '').strip()


def register(entries):
    entries = entries if isinstance(entries, list) else [entries]
    # a registration needs a name and a mobile number of 10 digits
    if not entries or not all(isinstance(e, dict) and text(e, 'name') and re.fullmatch(r'[0-9]{10}', text(e, 'mobile'))
                              for e in entries):
        return msg('Registration Failed')
    with LOCK:
        for e in entries:
            row = {k: text(e, k) for k in REG_FIELDS}
            old = [r for r in STATE['registrations'] if r['mobile'] == row['mobile']]
            if old:  # a number registers once; registering again updates it
                old[0].update(row)
            else:
                STATE['registrations'].append(dict(row, _id=new_id('registrations'), registered=now()))
        save()
    return msg('Registration Successful')


def decode_photo(data):
    clean = re.sub(r'\s', '', data).replace('-', '+').replace('_', '/')
    return base64.b64decode(clean + '=' * (-len(clean) % 4), validate=True)


def upload_question(q):
    q = first(q)
    if not isinstance(q, dict) or not all(text(q, k) for k in ('mobile_no', 'message', 'media_tag', 'language_id')):
        return msg('Question Not Submitted')
    try:
        photos = {n: decode_photo(text(q, 'image' + n)) for n in '123' if text(q, 'image' + n)}
    except (binascii.Error, ValueError):
        return msg('Question Not Submitted')
    with LOCK:
        qid, t = new_id('questions'), now()
        row = {'_id': qid, 'status': '1', 'answer_tag': '0', 'submit_datetime': t, 'updated_datetime': t}
        for k in ('name', 'mobile_no', 'message', 'media_tag', 'language_id', 'device_id'):
            row[k] = text(q, k)
        for n in '123':
            name = os.path.basename(text(q, 'imagename' + n)).lstrip('.') or '%s_%s.jpg' % (qid, n)
            if n in photos and os.path.exists(os.path.join(PHOTOS, name)):
                name = '%s_%s' % (qid, name)  # names stay unique across questions
            if n in photos:
                with open(os.path.join(PHOTOS, name), 'wb') as f:
                    f.write(photos[n])
            row['imagename' + n] = name if n in photos else ''
        STATE['questions'].append(row)
        save()
    return msg('Question Submitted')


def post_answer(a):
    a = first(a)
    qid = text(a, '_id') if isinstance(a, dict) else ''
    answer = text(a, 'message_answer') if isinstance(a, dict) else ''
    with LOCK:
        q = [x for x in STATE['questions'] if x['_id'] == qid]
        if not q or not answer:
            return msg('Answer Not Saved')
        t = now()
        STATE['answers'].append({'_id': new_id('answers'), 'id_of_question': qid, 'message_answer': answer,
                                 'submit_datetime': t, 'updated_datetime': t})
        q[0].update(answer_tag='1', updated_datetime=t)
        save()
    return msg('Answer Saved')


def question_row(q, mine=False):
    row = {k: q.get(k, '') for k in Q_FIELDS}
    if mine:
        row['monile_no'] = q['mobile_no']  # MyViewListAdapter reads this spelling
    return row


def media_questions(value):  # "<lang>-<limit>-<media tag>", newest first
    parts = value.split('-')
    if len(parts) != 3 or not parts[1].isdigit():
        return msg('Invalid Request')
    lang, limit, tag = parts
    with LOCK:
        rows = [question_row(q) for q in newest(STATE['questions'])
                if q['language_id'] == lang and q['media_tag'] == tag]
    return table('Media_Question', rows[:int(limit)])


def my_questions(value):  # "<mobile>-<lang>"
    mobile, _, lang = value.rpartition('-')
    with LOCK:
        rows = [question_row(q, True) for q in newest(STATE['questions'])
                if q['mobile_no'] == mobile and q['language_id'] == lang]
    return table('My_Question', rows)


def media_answers(qid):
    with LOCK:
        rows = [{k: a[k] for k in A_FIELDS} for a in newest(STATE['answers']) if a['id_of_question'] == qid]
    return table('Media_Answer', rows)


def sync(req):
    if not isinstance(req, dict) or len(req) != 1:
        return msg('Invalid Request')
    key, value = next(iter(req.items()))
    if key in SCOPED and isinstance(value, str):
        prefix, _, scope = value.partition('-')
        if prefix in SCOPED[key]:
            name, rows = SCOPED[key][prefix]
            return table(name, rows(scope))
    handlers = {'Registration': register, 'UploadQuestion': upload_question, 'PostAnswer': post_answer,
                'MediaQuestion': media_questions, 'MyQuestion': my_questions, 'MediaAnswer': media_answers}
    if key in handlers and (isinstance(value, str) or key in ('Registration', 'UploadQuestion', 'PostAnswer')):
        return handlers[key](value)
    return msg('Invalid Request')


def records(method, device):  # getRecord.php: that kind of record sent from that device
    with LOCK:
        mine = [q for q in newest(STATE['questions']) if device and q['device_id'] == device]
        if method in ('Media_Question', 'My_Question'):
            return [question_row(q, method == 'My_Question') for q in mine]
        if method == 'Registration':
            return [{k: r[k] for k in REG_FIELDS} for r in STATE['registrations'] if device and r['device_id'] == device]
        if method == 'Media_Answer':
            ids = {q['_id'] for q in mine}
            return [{k: a[k] for k in A_FIELDS} for a in newest(STATE['answers']) if a['id_of_question'] in ids]
    return []


# ---- files ----
def png(name, size=48):  # solid square, colour from the name
    rgb = bytes(64 + b % 160 for b in hashlib.md5(name.encode()).digest()[:3])
    chunk = lambda t, d: struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d))
    raw = (b'\0' + rgb * size) * size
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', size, size, 8, 2, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(raw)) + chunk(b'IEND', b''))


def mp4(name):  # an MP4 "ftyp" box and a "free" box of a few KB
    box = lambda t, d: struct.pack('>I', 8 + len(d)) + t + d
    seed = hashlib.sha256(name.encode()).digest()
    return box(b'ftyp', b'isom\0\0\2\0isomiso2avc1mp41') + box(b'free', (seed * 400)[:4096 + seed[0] * 16])


def image_type(data):
    for magic, kind in ((b'\xff\xd8', 'image/jpeg'), (b'\x89PNG', 'image/png'), (b'GIF8', 'image/gif')):
        if data.startswith(magic):
            return kind
    return 'application/octet-stream'


# ---- weather service stand-in ----
CODES = {'Thunderstorms': 4, 'Showers': 11, 'Haze': 21, 'Windy': 24, 'Cloudy': 26, 'Mostly Cloudy': 28,
         'Partly Cloudy': 30, 'Sunny': 32, 'Mostly Sunny': 34, 'Hot': 36, 'Scattered Thunderstorms': 38,
         'Scattered Showers': 39}


def weather(q):
    match = re.search(r'text\s*=\s*"([^"]*)"', q)
    place = match.group(1).strip().lower() if match else ''
    found = [(s, d) for s in DATA['states'] for _, d in s['districts'] if d.lower() == place and d in DATA['weather']]
    created = time.strftime('%Y-%m-%dT%H:%M:%SZ', time.gmtime())
    if not found:  # as the service answered a place it did not know
        return {'query': {'count': 0, 'created': created, 'lang': 'en-US', 'results': None}}
    state, city = found[0]
    temp, cond, humidity, sunrise, sunset, days = DATA['weather'][city]
    t0 = time.time()
    forecast = [{'code': str(CODES.get(c, 3200)), 'date': time.strftime('%d %b %Y', time.localtime(t0 + i * 86400)),
                 'day': time.strftime('%a', time.localtime(t0 + i * 86400)), 'high': str(hi), 'low': str(lo), 'text': c}
                for i, (c, hi, lo) in enumerate(days)]
    description = ('<![CDATA[<img src="http://query.yahooapis.com/weather/icons/%d.png"/>\n<BR />\n'
                   '<b>Current Conditions:</b>\n<BR />%s\n<BR />\n<BR />\n<b>Forecast:</b>\n' % (CODES.get(cond, 3200), cond)
                   + ''.join('<BR /> %s - %s. High: %sLow: %s\n' % (f['day'], f['text'], f['high'], f['low']) for f in forecast)
                   + '<BR />\n<BR />\n(observations of the weather stand-in)\n<BR />\n]]>')
    channel = {'units': {'temperature': 'F'}, 'title': 'Yahoo! Weather - %s, %s, IN' % (city, state['name']),
               'location': {'city': city, 'country': 'India', 'region': ' ' + state['name']},
               'atmosphere': {'humidity': str(humidity)}, 'astronomy': {'sunrise': sunrise, 'sunset': sunset},
               'item': {'title': 'Conditions for %s, %s, IN' % (city, state['name']),
                        'condition': {'code': str(CODES.get(cond, 3200)), 'temp': str(temp), 'text': cond,
                                      'date': time.strftime('%a, %d %b %Y %I:%M %p IST', time.localtime(t0))},
                        'forecast': forecast, 'description': description}}
    return {'query': {'count': 1, 'created': created, 'lang': 'en-US', 'results': {'channel': channel}}}


# ---- HTTP ----
class Handler(BaseHTTPRequestHandler):
    protocol_version, server_version, timeout = 'HTTP/1.0', 'KrishiGyanStub/1.0', 60

    def setup(self):
        if isinstance(self.request, ssl.SSLSocket):
            self.request.settimeout(self.timeout)
            self.request.do_handshake()
        super().setup()

    def log_message(self, fmt, *args):
        sys.stderr.write('%s %s %s\n' % (time.strftime('%H:%M:%S'), self.headers and self.headers.get('Host'), fmt % args))

    def send(self, code, body, ctype):
        self.send_response(code)
        self.send_header('Content-Type', ctype)
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        if self.command != 'HEAD':
            self.wfile.write(body)

    def send_json(self, obj):
        self.send(200, json.dumps(obj).encode(), 'application/json; charset=utf-8')

    def body(self):
        if 'chunked' not in self.headers.get('Transfer-Encoding', '').lower():
            return self.rfile.read(int(self.headers.get('Content-Length') or 0))
        data = b''
        while True:
            size = int(self.rfile.readline().split(b';')[0], 16)
            data += self.rfile.read(size)
            self.rfile.readline()
            if size == 0:
                return data

    def do_POST(self):
        path, data = unquote(urlsplit(self.path).path), self.body()
        if path.endswith('/synchronizeData.php'):
            try:
                req = json.loads(data.decode('utf-8'))
            except ValueError:
                return self.send_json(msg('Invalid Request'))
            return self.send_json(sync(req))
        if path.endswith('/getRecord.php'):
            form = parse_qs(data.decode('utf-8'))
            return self.send_json(records(form.get('method_name', [''])[0], form.get('device_id', [''])[0]))
        self.send(404, b'Not Found', 'text/plain')

    def do_GET(self):
        url = urlsplit(self.path)
        segs = [unquote(s) for s in url.path.split('/') if s]
        if segs[-1:] == ['yql']:
            return self.send_json(weather(parse_qs(url.query).get('q', [''])[0]))
        if len(segs) >= 3 and segs[-3] == 'uploads':
            folder, name = segs[-2:]
            stem, dot, ext = name.rpartition('.')
            if folder == 'videos' and name in VIDEO_NAMES:
                return self.send(200, mp4(name), 'video/mp4')
            if dot and ext.lower() in ('png', 'jpg', 'jpeg') and stem in IMAGES.get(folder, ()):
                return self.send(200, png(stem), 'image/png')
        if len(segs) >= 3 and segs[-3:-1] == ['weather', 'icons']:
            return self.send(200, png('weather ' + segs[-1]), 'image/png')
        if len(segs) >= 2 and segs[-2] == 'images':
            path = os.path.join(PHOTOS, os.path.basename(segs[-1]))
            if segs[-1] and os.path.isfile(path):
                with open(path, 'rb') as f:
                    data = f.read()
                return self.send(200, data, image_type(data))
        self.send(404, b'Not Found', 'text/plain')

    do_HEAD = do_GET


class Server(ThreadingHTTPServer):
    daemon_threads = True

    def handle_error(self, request, client_address):
        sys.stderr.write('%s connection error: %r\n' % (time.strftime('%H:%M:%S'), sys.exc_info()[1]))


def main():
    os.makedirs(PHOTOS, exist_ok=True)
    http, https = Server(('127.0.0.1', 80), Handler), Server(('127.0.0.1', 443), Handler)
    tls = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    tls.load_cert_chain(os.path.join(RUN, 'server.crt'), os.path.join(RUN, 'server.key'))
    https.socket = tls.wrap_socket(https.socket, server_side=True, do_handshake_on_connect=False)
    with open(os.path.join(RUN, 'server.pid'), 'w') as f:
        f.write(str(os.getpid()))
    threading.Thread(target=https.serve_forever, daemon=True).start()
    http.serve_forever()


if __name__ == '__main__':
    main()
